/*
 * Builds analytics events from caller strings and ints and sends them through Sensors Data. Each
 * public helper turns its arguments into a fresh JSONObject under decoded keys and picks a decoded
 * event name. It then hands both to track4, or, for trackCheckedEvent, to trackDispatch. Those two
 * methods drop an empty event name and replace null properties with an empty object before
 * sending. Exceptions raised inside the try blocks are printed rather than rethrown, and the class
 * keeps no state between calls.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsReporter {

    /**
     * The argument becomes a property value, not the event name, which is itself decoded. A null
     * argument leaves the key absent, because JSONObject.put with a null value removes that name.
     */
    public static void trackEvent(String eventName) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), eventName);
            track4(StringDecoder.decode(""), obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Single path to SensorsDataAPI. A null or empty event name returns without sending anything,
     * so track4("", obj) is a no-op. A null properties object is replaced so that track always
     * receives a non-null JSONObject.
     */
    public static void track4(String eventName, JSONObject properties) {
        if (TextUtils.isEmpty(eventName)) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        if (properties == null) {
            properties = new JSONObject();
        }
        SensorsDataAPI.sharedInstance().track(eventName, properties);

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Adds three properties: both arguments and a fixed third value. The try covers only the puts,
     * so if one of them throws, track4 still runs with whatever properties were added before it.
     */
    public static void trackPair(String key1, String key2) {
        JSONObject props = new JSONObject();
        try {
            props.put(StringDecoder.decode(""), key1);
            props.put(StringDecoder.decode(""), key2);
            props.put(StringDecoder.decode(""), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track4(StringDecoder.decode(""), props);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static void trackValue(String key) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), key);
            track4(StringDecoder.decode(""), obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Delegates with useExtra true, so first and last are stored as int properties next to type
     * and category.
     */
    public static void trackIndexed(String type, String category, int first, int last) {
        buildAndTrack(type, category, true, first, last);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Passes enableStatistics true, so the event goes to AdStatisticsManager's sendOrCacheEvent
     * instead of SensorsDataAPI.
     */
    public static void trackCheckedEvent(String eventName) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), eventName);
            trackDispatch(StringDecoder.decode(""), obj, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Sends two properties: a constant value under one decoded key and the label under another.
     */
    public static void trackWithLabel(String label) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            obj.put(StringDecoder.decode(""), label);
            track4(StringDecoder.decode(""), obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Chooses the sink. True sends through the AdStatisticsManager obtained for Utils.getApp(),
     * and false falls back to track4. The empty-name and null-properties rules run before this
     * branch, so both sinks see them applied.
     */
    public static void trackDispatch(
            String eventName, JSONObject properties, boolean enableStatistics) {
        if (TextUtils.isEmpty(eventName)) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        if (properties == null) {
            properties = new JSONObject();
        }
        if (enableStatistics) {
            AdStatisticsManager.getInstance(Utils.getApp()).sendOrCacheEvent(eventName, properties);
        } else {
            track4(eventName, properties);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void trackKeyValue(String key, String value) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), key);
            obj.put(StringDecoder.decode(""), value);
            track4(StringDecoder.decode(""), obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Shared builder for trackIndexed and trackKeyValueNoRange. key and value are always put, but
     * param1 and param2 are added only when useExtra is true. For example,
     * trackKeyValueNoRange("a", "b") produces two properties, and its -1 arguments never reach the
     * event.
     */
    private static void buildAndTrack(String key, String value, boolean useExtra, int param1, int param2) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), key);
            obj.put(StringDecoder.decode(""), value);
            if (useExtra) {
                obj.put(StringDecoder.decode(""), param1);
                obj.put(StringDecoder.decode(""), param2);
            }
            track4(StringDecoder.decode(""), obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void trackKeyValueNoRange(String category, String code) {
        buildAndTrack(category, code, false, -1, -1);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void trackSingle(String key) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(""), key);
            track4(StringDecoder.decode(""), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void trackValueQuiet(String value) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), value);
            track4(StringDecoder.decode(""), obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
