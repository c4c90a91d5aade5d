/*
 * Reads a JSON string and, when its type field equals one fixed value and a nested object is
 * present, asks the support service to show a new-user dialog with a string from that object. Only
 * that path returns true.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class NewUserDialogHandler extends BaseChecker {

    @Override
    public boolean handle(Context context, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            String tpye = jsonObject.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(tpye)) {
                // Returning false reports the content as not handled by this checker.
                return false;
            }

            if (tpye.equals(StringDecoder.decode(""))) {
                JSONObject newUserDialogObject = jsonObject.optJSONObject(StringDecoder.decode(""));
                if (newUserDialogObject == null) {
                    return false;
                }
                ModuleService.getService(ISupportService.class)
                        .showZjtxNewUserDialog(newUserDialogObject.optString(StringDecoder.decode("")));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


}
