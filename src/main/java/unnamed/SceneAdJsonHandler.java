/*
 * Handles a JSON message that names a scene ad. When its marker field matches a constant string,
 * it reads a redirect URL, a scene name and a content name from an extras object and opens the URL
 * through TuiaLauncher with a SceneAdPath.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.utils.common.TuiaLauncher;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 处理场景广告
 */
public class SceneAdJsonHandler extends BaseChecker {

    @Override
    public boolean handle(Context context, String json) {
        // Returns true whenever the marker matches, even if extras is absent or the URL is empty
        // and nothing opens. Invalid JSON is caught and its stack trace printed, and it returns
        // false.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String openUrl = jsonObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(openUrl) && openUrl.equals(StringDecoder.decode(""))) {

                JSONObject extras = jsonObject.optJSONObject(StringDecoder.decode(""));
                if (extras != null) {
                    String redirectUrl = extras.optString(StringDecoder.decode(""));
                    String sceneName = extras.optString(StringDecoder.decode(""));
                    String contentName = extras.optString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(redirectUrl)) {
                        TuiaLauncher.launch(context, redirectUrl, 0, new SceneAdPath(sceneName, contentName));
                    }
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }
}
