/*
 * Handles a deep link given as JSON text: it reads a router name and a params object, and acts
 * only when the router equals one decoded constant. From a non-Activity context it reports a
 * statistics event instead of navigating. From an Activity it finds a class and method by
 * reflection and calls it with the Activity and two params values. It returns true when it handled
 * the link either way, and false otherwise, including after any caught exception.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringDecoder;

public class RouteHandler extends BaseChecker {

    /**
     * deepLinkUrl must be JSON object text; anything else makes the JSONObject constructor throw,
     * which the catch below turns into false.
     */
    @Override
    public boolean handle(Context context, String deepLinkUrl) {
        try {
            JSONObject jsonObject = new JSONObject(deepLinkUrl);
            String router = jsonObject.optString(StringDecoder.decode(""));
            JSONObject params = jsonObject.optJSONObject(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(router) && router.equals(StringDecoder.decode(""))) {
                // Navigation needs an Activity, so other contexts only report the event, and the
                // link still counts as handled.
                if(!(context instanceof Activity)) {
                    String type = StringDecoder.decode("");
                    JSONObject realParams = new JSONObject();
                    try {
                        // A JSONException from put is only printed, so the event is still sent
                        // with whatever keys were added.
                        realParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
                        realParams.put(StringDecoder.decode(""), type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AdStatisticsManager.getInstance(context).sendOrCacheEvent(StringDecoder.decode(""), realParams);
                    for(int i = 0;i < 10; ++i) {

                    }
                    return true;
                }
                // If the link has no params object, params is null here; the NullPointerException
                // is caught below and the method returns false.
                String linkType = params.optString(StringDecoder.decode(""));
                String paramPath = params.optString(StringDecoder.decode(""));
                // Target class and method are resolved by reflection
                Class clazz = Class.forName(StringDecoder.decode(""));
                // The target must declare a method taking (Activity, String, String).
                // setAccessible allows a private one, and invoking with a null receiver requires
                // it to be static.
                Method method = clazz.getDeclaredMethod(StringDecoder.decode(""), Activity.class, String.class, String.class);
                method.setAccessible(true);
                method.invoke(null, (Activity)context, linkType, paramPath);
                for(int i = 0;i < 10; ++i) {

                }
                return true;
            }
        } catch (Exception ex) {
            // A missing class or method, a non-static target, or an exception thrown inside the
            // target (wrapped in InvocationTargetException) all land here and fall through to
            // return false.
            ex.printStackTrace();
            if(ex instanceof ClassNotFoundException) {
                StringDecoder.decode("");
            }
        }
        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return false;
    }


}
