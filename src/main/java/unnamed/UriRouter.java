/*
 * Turns URIs into in-app navigation. navigate copies every query parameter onto an ARouter
 * Postcard for a fixed route, storing values as booleans or strings. If the value under one key is
 * in allowedValues, it also adds a location permission extra before navigating. launchFromUri
 * instead builds a fastjson object from the url and extra parameters and hands it to
 * ExternalLaunchHelper on the top activity, and openUrl parses a string into a Uri for it.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.adcore.core.launch.ExternalLaunchHelper;
import com.xm.wifi.web.data.WebPermissionType;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class UriRouter {
    /**
     * This set is filled once in the static block with two values. A web value found here earns
     * the LOCATION permission in addPermissionIfAllowed.
     */
    private static final Set<String> allowedValues = new HashSet<>();

    static {
        allowedValues.add(StringDecoder.decode(""));
        allowedValues.add(StringDecoder.decode(""));
    }

    public static void navigate(Uri uri, Context context, NavigationCallback callback) {
        Map<String, String> queryValues = TextUtils.splitQueryParameters(uri);
        Postcard postcard = ARouter.getInstance().build(StringDecoder.decode("")).withString(StringDecoder.decode(""), StringDecoder.decode(""));
        if (queryValues.size() > 0) {
            for (String key : queryValues.keySet()) {
                String val = queryValues.get(key);
                // Both comparisons use the lowercased value. Boolean.parseBoolean yields true only
                // for the text "true" in any case, so any other matching value is stored as false.
                if (val.toLowerCase().equals(StringDecoder.decode("")) || val.toLowerCase().equals(StringDecoder.decode(""))) {
                    postcard.withBoolean(key, Boolean.parseBoolean(val));
                } else {
                    postcard.withString(key, val);
                }
            }
        }
        //校验权限走路由跳转
        postcard = addPermissionIfAllowed(postcard);
        postcard.navigation(context, callback);
    }

    /**
     * 不用context
     */
    public static void navigateWithoutContext(Uri uri, NavigationCallback callback) {
        // The context passed to navigation is null.
        navigate(uri, null, callback);
    }

    private static Postcard addPermissionIfAllowed(Postcard postcard) {
        // getString returns null when the key is absent, and the emptiness check below covers that
        // case.
        String webValue = postcard.getExtras().getString(StringDecoder.decode(""));
        if (!android.text.TextUtils.isEmpty(webValue) && allowedValues.contains(webValue)) {
            postcard.withSerializable(StringDecoder.decode(""), WebPermissionType.LOCATION);
        }
        return postcard;
    }

    /**
     * A string URL is parsed and takes the same path as launchFromUri.
     */
    public static void openUrl(String url) {
        launchFromUri(Uri.parse(url));
    }

    /**
     * 跳转起来 externalLaunch 类型
     */
    public static void launchFromUri(Uri uri) {
        // Missing parameters come back as null; a null url is still put into the request.
        Map<String, String> queryValues = TextUtils.splitQueryParameters(uri);
        JSONObject jsonObject = new JSONObject();
        String title = queryValues.get(StringDecoder.decode(""));
        String url = queryValues.get(StringDecoder.decode(""));
        String extraValue = queryValues.get(StringDecoder.decode(""));
        jsonObject.put(StringDecoder.decode(""), url);
        if (!android.text.TextUtils.isEmpty(extraValue)) {
            // fastjson throws on invalid extra JSON, and the exception is not caught here, so the
            // launch request is never sent.
            jsonObject.put(StringDecoder.decode(""), JSON.parseObject(extraValue));
        }
        // The request goes to whichever activity is currently on top, not to a caller-supplied
        // context.
        ExternalLaunchHelper.handleLaunchRequest(ActivityUtils.getTopActivity(), jsonObject.toString());

        if (!android.text.TextUtils.isEmpty(title)) {
            try {
                new org.json.JSONObject().put(StringDecoder.decode(""), title);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
