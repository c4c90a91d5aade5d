/*
 * Parses the scheme as a JSON string and, when its action field equals a decoded constant, opens
 * the sign-in activity through ISupportService. The intent carries an extra parameter, a
 * SceneAdPath filled from a nested object, and the JSON and launch extras added by
 * ExternalLaunchHelper. It returns true only after the activity call; a different or empty action,
 * malformed JSON or any thrown exception ends in false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xm.ark.adcore.core.launch.ExternalLaunchHelper;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 福利签到
 */
public class SignFuliSchemeHandler extends BaseChecker {

    @Override
    public boolean handle(Context context, String scheme) {
        try {
            JSONObject jsonObject = new JSONObject(scheme);
            String action = jsonObject.optString(StringDecoder.decode(""));
            // Any other action, including an empty one, falls through to return false.
            if (!TextUtils.isEmpty(action) && action.equals(StringDecoder.decode(""))) {
                JSONObject jsonObject1 = jsonObject.optJSONObject(StringDecoder.decode(""));
                SceneAdPath launcherPath = new SceneAdPath();
                String extraParam = null;

                // The nested object is optional: without it the path stays empty and extraParam
                // stays null, yet the intent is still sent.
                if (jsonObject1 != null) {
                    launcherPath.setActivityEntrance(jsonObject1.optString(StringDecoder.decode("")));
                    launcherPath.setActivitySource(jsonObject1.optString(StringDecoder.decode("")));
                    extraParam = jsonObject1.optString(StringDecoder.decode(""));
                }

                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), extraParam);
                intent.putExtra(StringDecoder.decode(""), launcherPath);
                ExternalLaunchHelper.putJsonExtra(intent, jsonObject1);
                ExternalLaunchHelper.putLaunchExtras(intent, StringDecoder.decode(""), null);

                // If getService returns null, the resulting NullPointerException is caught below
                // and the method returns false.
                ISupportService supportService = ModuleService.getService(ISupportService.class);
                supportService.openSignFuliActivity(context, intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
