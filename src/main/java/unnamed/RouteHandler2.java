/*
 * Handles a routing request given as a JSON string: when its type field equals one fixed value, it
 * opens the host app's main activity and reports the request as handled; any other or missing type
 * returns false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdSdkEntry;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class RouteHandler2 extends BaseChecker {

    @Override
    public boolean handle(Context context, String urlStr) {
        try {
            JSONObject json = new JSONObject(urlStr);
            String type = json.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(type)) {
                if (type.equals(StringDecoder.decode(""))) {
                    // Still returns true when no main activity class is configured, so the request
                    // counts as handled without opening anything.
                    if (AdSdkEntry.getSceneAdParams() != null && AdSdkEntry.getSceneAdParams().getMainActivityClass() != null) {
                        //打开主页面
                        Intent intent = new Intent(context, AdSdkEntry.getSceneAdParams().getMainActivityClass());
                        // NEW_TASK allows the start from a non-Activity context such as the
                        // application.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            // Malformed JSON or a failing startActivity ends here, and the request is reported as
            // unhandled.
            return false;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return false;
    }

}
