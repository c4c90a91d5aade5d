/*
 * Treats the input string as JSON. When the type field matches the expected value and a nested
 * object is present, it copies that object's settings into intent extras and starts one of two
 * in-app WebView activities. Keys missing from the nested object fall back to the JSON library's
 * optional-getter defaults, or to the explicit booleans given, so a sparse object still launches a
 * page. It returns true only after startActivity has been called. Malformed JSON, a type mismatch,
 * a missing object or any exception all lead to false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xm.ark.adcore.core.launch.ExternalLaunchHelper;
import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.xm.ark.adcore.web.CommonWebViewStyle1Activity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.statistics.AdUrlBuilder;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 打开Web页
 */
public class WebUrlHandler extends BaseChecker {
    @Override
    public boolean handle(Context context, String url) {
        try {
            // Input that is not a JSON object throws JSONException, which the catch below turns
            // into a false result.
            JSONObject obj = new JSONObject(url);
            String type = obj.optString(StringDecoder.decode(""));
            JSONObject jsonObject = obj.optJSONObject(StringDecoder.decode(""));
            // All three conditions must hold; otherwise the method skips the launch and returns
            // false.
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode("")) && jsonObject != null) {
                // optInt yields 0 when the key is absent, so a missing style selects the general
                // activity below.
                int webStyle = jsonObject.optInt(StringDecoder.decode(""));
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), webStyle);
                intent.putExtra(StringDecoder.decode(""), jsonObject.optString(StringDecoder.decode("")));
                String webUrl = jsonObject.optString(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), webUrl);
                // The second argument of optBoolean is the value used when the key is absent, so
                // each extra has a fixed default of true or false.
                intent.putExtra(StringDecoder.decode(""), jsonObject.optBoolean(StringDecoder.decode(""), true));
                intent.putExtra(StringDecoder.decode(""), jsonObject.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), jsonObject.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), jsonObject.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), jsonObject.optBoolean(StringDecoder.decode(""), false));

                intent.putExtra(StringDecoder.decode(""), jsonObject.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), jsonObject.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), jsonObject.optBoolean(StringDecoder.decode(""), true));
                intent.putExtra(StringDecoder.decode(""), jsonObject.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), jsonObject.optBoolean(StringDecoder.decode(""), false));

                intent.putExtra(StringDecoder.decode(""), jsonObject.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), jsonObject.optString(StringDecoder.decode("")));

                intent.putExtra(StringDecoder.decode(""), jsonObject.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), jsonObject.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), jsonObject.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), jsonObject.optString(StringDecoder.decode("")));

                intent.putExtra(StringDecoder.decode(""), jsonObject.optBoolean(StringDecoder.decode(""), true));
                intent.putExtra(StringDecoder.decode(""), jsonObject.optBoolean(StringDecoder.decode(""), true));

                // Scene and path are passed both as plain extras and, wrapped in a SceneAdPath,
                // into the scene-tagged address below.
                String appWidgetScene = jsonObject.optString(StringDecoder.decode(""));
                String path = jsonObject.optString(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), appWidgetScene);
                intent.putExtra(StringDecoder.decode(""), path);

                // 带上场景信息的地址
                String url2 = AdUrlBuilder.buildAdUrl(webUrl, new SceneAdPath(appWidgetScene, path));
                // Stored apart from webUrl, so the activity receives both the raw address and the
                // scene-tagged one.
                intent.putExtra(StringDecoder.decode(""), url2);

                // Needed because context may not be an Activity; starting an activity from a
                // non-Activity context without NEW_TASK throws.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.putExtra(StringDecoder.decode(""), jsonObject.optBoolean(StringDecoder.decode("")));
                // The whole nested object is also attached, along with launch extras that carry
                // webUrl.
                ExternalLaunchHelper.putJsonExtra(intent, jsonObject);
                ExternalLaunchHelper.putLaunchExtras(intent, StringDecoder.decode(""), webUrl);

                // 样式1使用单独的页面
                if (webStyle == 1) {
                    intent.setClass(context, CommonWebViewStyle1Activity.class);
                    // Style 1 additionally gets two boolean extras forced to false.
                    intent.putExtra(StringDecoder.decode(""), false);
                    intent.putExtra(StringDecoder.decode(""), false);
                } else {
                    intent.setClass(context, CommonWebViewActivity.class);
                }
                context.startActivity(intent);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return true;
            }
        } catch (Exception ex) {
            // Any exception, including one thrown by startActivity, is printed and the method goes
            // on to return false.
            ex.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

}
