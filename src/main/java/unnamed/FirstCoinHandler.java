/*
 * Parses a JSON string and, when its type field equals one fixed value, builds a SceneAdPath from
 * an optional nested object and hands it to the user service's addJddFirstCoin. Parse or service
 * failures are caught and printed, and the method returns false on every path, so its result never
 * signals whether the call happened.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class FirstCoinHandler extends BaseChecker {
    @Override
    public boolean handle(Context context, String localConfig) {
        try {
            // A malformed string throws here, and control jumps to the catch and then to the false
            // return.
            JSONObject jsonObject = new JSONObject(localConfig);
            String type = jsonObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))) {
                JSONObject data = jsonObject.optJSONObject(StringDecoder.decode(""));
                SceneAdPath sceneAdPath = new SceneAdPath();
                // Without the nested object the path is still sent, with entrance and source never
                // set.
                if (data != null) {
                    // Missing keys give empty strings rather than null, so the setters get a
                    // string in that case.
                    String page = data.optString(StringDecoder.decode(""), "");
                    String module = data.optString(StringDecoder.decode(""), "");
                    sceneAdPath.setActivityEntrance(page);
                    sceneAdPath.setActivitySource(module);
                }
                ModuleService.getService(IUserService.class).addJddFirstCoin(sceneAdPath);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {

        }
        return false;
    }


}
