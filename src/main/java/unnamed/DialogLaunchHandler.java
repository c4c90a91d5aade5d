/*
 * Parses targetUrl as a JSON object. When its type field equals an expected value and it carries a
 * nested parameters object, it opens a general dialog through the ISupportService returned by
 * ModuleService. handle returns true only after that launch call has returned. Malformed JSON, or
 * any exception from the lookup or the launch, is printed and yields false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class DialogLaunchHandler extends BaseChecker {


    @Override
    public boolean handle(Context context, String targetUrl) {
        boolean found = false;
        try {
            // The whole string must be a JSON object. A plain URL throws JSONException, which the
            // catch below turns into a false result.
            JSONObject jsonObject = new JSONObject(targetUrl);
            String internalType = jsonObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(internalType)) {
                if (internalType.equals(StringDecoder.decode(""))) {
                    JSONObject tempObject = jsonObject.optJSONObject(StringDecoder.decode(""));
                    if (tempObject != null) {
                        // A missing key gives 0 from optInt and an empty string from optString, so
                        // the dialog is still launched with those defaults rather than rejected.
                        int dialogId = tempObject.optInt(StringDecoder.decode(""));
                        String promoCode = tempObject.optString(StringDecoder.decode(""));
                        String taskSceneInnerCode = tempObject.optString(StringDecoder.decode(""));
                        String taskSceneName = tempObject.optString(StringDecoder.decode(""));
                        SceneAdPath sceneAdPath = new SceneAdPath(taskSceneInnerCode, taskSceneName);
                        // found is set only after the launch call returns. A null service, which
                        // throws here, or a failing launch leaves the result false.
                        ISupportService supportService = ModuleService.getService(ISupportService.class);
                        supportService.LaunchGeneralDialog(context, dialogId, promoCode, sceneAdPath);
                        found = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (found) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return true;
        }
        for (int i = 0; i < 10; i++) {
        }
        return false;
    }
}
