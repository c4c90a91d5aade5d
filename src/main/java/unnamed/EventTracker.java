/*
 * Sends analytics events through SensorsStatistics.trackEvent2 or the SensorsDataAPI shared
 * instance, each built as a JSONObject whose keys and event names come from StringDecoder. All
 * state is static. lastEventTime links trackEvent and trackEventWithFlag, so each reports the
 * seconds since the previous call to either. timerStart links startTimer to trackDuration, and two
 * methods keep persisted counters through PreferenceReader.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.statistics.SensorsStatistics;
import com.obraren.tool.utils.PreferenceReader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {
    private static Map<String, Long> timestamps = new HashMap<>();
    /**
     * Epoch milliseconds set only by startTimer; stays 0 until it is first called.
     */
    private static long timerStart;
    /**
     * Epoch milliseconds of the latest trackEvent or trackEventWithFlag call; 0 means neither has
     * run yet in this process.
     */
    private static long lastEventTime;
    /**
     * Read once at class load, defaulting to true when nothing is stored.
     */
    private static boolean enabled = PreferenceReader.getBoolean(StringDecoder.decode(""), true);

    static {
        // Runs after the field initializers above, once per class load, storing false under a
        // decoded preference key.
        PreferenceReader.putBoolean(StringDecoder.decode(""), false);
    }

    public static void trackEvent(String eventId) {
        JSONObject properties = new JSONObject();
        try {
            long elapsedSeconds = 0;
            // The first call after load reports 0. Later calls at 10,000 ms and then 12,500 ms
            // give 2500 / 1000 = 2, since integer division truncates.
            if (lastEventTime > 0) {
                elapsedSeconds = (System.currentTimeMillis() - lastEventTime) / 1000;
            }
            // Updated before the properties are built, so the next call measures from here even if
            // a put below throws.
            lastEventTime = System.currentTimeMillis();
            properties.put(StringDecoder.decode(""), eventId);
            properties.put(StringDecoder.decode(""), elapsedSeconds);
            SensorsStatistics.trackEvent2(StringDecoder.decode(""), properties);
            StringDecoder.decode("");
            properties.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same gap timing and lastEventTime as trackEvent. The enabled parameter hides the
     * static field, so the property holds the caller's value.
     */
    public static void trackEventWithFlag(String eventId, boolean enabled) {
        JSONObject properties = new JSONObject();
        try {
            long elapsedSeconds = 0;
            if (lastEventTime > 0) {
                elapsedSeconds = (System.currentTimeMillis() - lastEventTime) / 1000;
            }
            lastEventTime = System.currentTimeMillis();
            properties.put(StringDecoder.decode(""), eventId);
            properties.put(StringDecoder.decode(""), enabled);
            properties.put(StringDecoder.decode(""), elapsedSeconds);
            SensorsStatistics.trackEvent2(StringDecoder.decode(""), properties);
            StringDecoder.decode("");
            properties.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void startTimer() {
        timerStart = System.currentTimeMillis();
    }

    /**
     * Reports the current time minus timerStart in milliseconds. timerStart is never reset here,
     * so repeated calls measure from the same startTimer call, and without one the value equals
     * the current epoch time.
     */
    public static void trackDuration(String timerId, String category) {
        StringDecoder.decode("");
        String message = timerId + StringDecoder.decode("") + category + StringDecoder.decode("") + (System.currentTimeMillis() - timerStart) + StringDecoder.decode("");
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode(""), timerId);
            properties.put(StringDecoder.decode(""), category);
            properties.put(StringDecoder.decode(""), System.currentTimeMillis() - timerStart);
            SensorsStatistics.trackEvent2(StringDecoder.decode(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackCountedEvent(String eventName) {
        // The persisted counter is incremented before the event is built, so it counts calls even
        // if tracking fails.
        int count = PreferenceReader.getInt(StringDecoder.decode(""), 0);
        PreferenceReader.putInt(StringDecoder.decode(""), count + 1);
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode(""), StringDecoder.decode(""));
            properties.put(StringDecoder.decode(""), eventName);
            // Read back from preferences after the put above rather than taken from count + 1.
            properties.put(StringDecoder.decode(""), PreferenceReader.getInt(StringDecoder.decode(""), 0));
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), properties);
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + eventName + StringDecoder.decode("") + PreferenceReader.getInt(StringDecoder.decode(""), 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackPageEvent(String pageName, String editType) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode(""), StringDecoder.decode(""));
            properties.put(StringDecoder.decode(""), StringDecoder.decode(""));
            properties.put(StringDecoder.decode(""), pageName);
            // The session id is taken from SessionHelper at the moment of tracking.
            properties.put(StringDecoder.decode(""), SessionHelper.getSessionId());
            properties.put(StringDecoder.decode(""), editType);
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackSessionEvent() {
        int count = PreferenceReader.getInt(StringDecoder.decode(""), 0);
        // Follows the same pattern as trackCountedEvent: the stored count goes up by one per call
        // before the event is sent.
        PreferenceReader.putInt(StringDecoder.decode(""), count + 1);
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode(""), PreferenceReader.getInt(StringDecoder.decode(""), 0));
            // The device id is looked up with the application context from Utils.getApp().
            properties.put(StringDecoder.decode(""), DeviceHelper.getDeviceId(Utils.getApp()));
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), properties);
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + PreferenceReader.getInt(StringDecoder.decode(""), 0) + StringDecoder.decode("") + DeviceHelper.getDeviceId(Utils.getApp());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
