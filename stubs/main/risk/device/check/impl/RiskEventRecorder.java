/*
 * Stand-in for the device-check risk library (not served): keeps the checked state it was given.
 */
package risk.device.check.impl;

import android.content.Context;

public class RiskEventRecorder {

    private static volatile boolean checked;

    public RiskEventRecorder(Context context) {
    }

    public void setChecked(boolean value) {
        checked = value;
    }
}
