/*
 * Treats loginInfo as JSON and reads one action field from it. If the field equals a fixed value,
 * it opens the withdraw screen through the support service and returns true. In every other case
 * it returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class WithdrawActionHandler extends BaseChecker {

    @Override
    public boolean handle(Context context, String loginInfo) {
        try {
            // Input that is not valid JSON throws JSONException; it is caught below and the method
            // returns false.
            JSONObject jsonObject = new JSONObject(loginInfo);
            String actionType = jsonObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(actionType)) {
                if (actionType.equals(StringDecoder.decode(""))) {
                    ModuleService.getService(ISupportService.class).launchWithdrawActivity(context);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
