/*
 * A Runnable that records one analytics event through SensorsDataTracker, carrying the slot and
 * time values given at construction. run sends only when slot is zero or more, so a negative slot
 * makes it do nothing.
 */
package unnamed;

import com.xm.ark.sensorsdata.SensorsDataTracker;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class EventSender implements Runnable {
    private final long slot;
    private final int time;

    public EventSender(long slot, int time) {
        this.slot = slot;
        this.time = time;
    }

    private void sendEvent() {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), slot);
            object.put(StringDecoder.decode(""), time);
            StringDecoder.decode("");
            String logContent = StringDecoder.decode("") + slot + StringDecoder.decode("") + time;
            SensorsDataTracker.getInstance().track(StringDecoder.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) >= 0) {

        } else {
            System.out.println("");
        }
    }

    @Override
    public void run() {
        if (slot >= 0) {
            sendEvent();
        }
        if (System.currentTimeMillis() < 1 << 26) {
            System.out.println("");
        }
    }
}
