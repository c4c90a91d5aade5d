/*
 * Sends statistics events through SensorsStatistics. Every method fills a JSONObject with a label
 * and, depending on the variant, an APK name or an extra value. Each call is sent under the same
 * event name, so only the keys tell the variants apart.
 */
package unnamed;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.statistics.SensorsStatistics;

/**
 * 统计上报
 */
class StatisticsReporter {
    /**
     * These are shared by all three methods: one event name, the label key used by every report,
     * and two optional keys used by one method each.
     */
    private static final String eventName = StringDecoder.decode("");
    private static final String firstKey = StringDecoder.decode("");
    private static final String extraKey = StringDecoder.decode("");
    private static final String secondKey = StringDecoder.decode("");

    /**
     * Sends the label and the APK name together in one event.
     */
    protected static void reportWithLabel(String lable, String apkName) {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put(firstKey, lable);
            jsonObject.put(secondKey, apkName);
            // The send is inside the try, so if either put fails the event is not sent at all.
            SensorsStatistics.trackEvent2(eventName, jsonObject);
        } catch (JSONException e) {
            // A failure is only printed and not passed on, so callers cannot tell whether the
            // event was sent.
            e.printStackTrace();
        }
        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Sends only the label, with no second field.
     */
    protected static void reportSingle(String lable) {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put(firstKey, lable);
            SensorsStatistics.trackEvent2(eventName, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Like reportWithLabel, but stores the second value under the extra key instead of the
     * APK-name key.
     */
    protected static void reportWithExtra(String lable, String extra) {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put(firstKey, lable);
            jsonObject.put(extraKey, extra);
            SensorsStatistics.trackEvent2(eventName, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(64l * 1024 * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
