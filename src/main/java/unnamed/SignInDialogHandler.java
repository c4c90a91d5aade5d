/*
 * Parses a server result string as JSON and checks its type field against one decoded value. If it
 * matches, the code reads a nested data object, builds a SceneAdPath from two of that object's
 * string fields, and passes the whole data object as JSON text to the support service to show the
 * sign-in dialog.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 处理签到弹窗的json数据
 */
public class SignInDialogHandler extends BaseChecker {

    /**
     * Returns true only when the dialog request was handed to the service. A type mismatch, a
     * missing data object or any exception, including malformed JSON, gives false.
     */
    @Override
    public boolean handle(Context context, String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            String type = resultJson.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))) {
                JSONObject jsonDataObj = resultJson.optJSONObject(StringDecoder.decode(""));
                if (jsonDataObj == null) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return false;
                }
                String dialogJsonStr = jsonDataObj.toString();
                String scenePath = jsonDataObj.optString(StringDecoder.decode(""));
                String supportPosId = jsonDataObj.optString(StringDecoder.decode(""));
                // optString yields an empty string for absent fields, so the path may be built
                // from empty values.
                SceneAdPath sceneAdPath = new SceneAdPath(scenePath, supportPosId);
                ModuleService.getService(ISupportService.class).showSignInDialog(dialogJsonStr, sceneAdPath);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return true;
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, and the method then falls through to return
            // false.
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }

}
