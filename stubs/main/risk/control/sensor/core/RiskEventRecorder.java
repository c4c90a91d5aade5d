/*
 * Stand-in for the reward-video risk library (not served): the risk service is not reachable, so the
 * recorder only keeps the last state it was given.
 */
package risk.control.sensor.core;

import android.content.Context;

public class RiskEventRecorder {

    private static volatile boolean lastRecord;

    public RiskEventRecorder(Context context) {
    }

    public void record(boolean value) {
        lastRecord = value;
    }
}
