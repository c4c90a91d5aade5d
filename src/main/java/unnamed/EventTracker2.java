/*
 * Eager singleton that sends one named event to SensorsDataTracker, with the step and session id
 * as properties.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.sensorsdata.SensorsDataTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐私弹窗各步骤的埋点：事件、步骤与本次会话
 */
public final class EventTracker2 {

    private static final EventTracker2 INSTANCE = new EventTracker2();

    private EventTracker2() {
    }

    public static EventTracker2 getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String event, String step, String sessionId) {
        JSONObject properties = new JSONObject();
        try {
            // A null step leaves its property out.
            if (step != null) {
                properties.put(StringDecoder.decode(""), step);
            }
            properties.put(StringDecoder.decode(""), sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataTracker.getInstance().trackEvent(event, properties);
    }
}
