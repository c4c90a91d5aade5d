/*
 * Stand-in for the device-check risk library (not served): the risk service is not reachable, so a report
 * is accepted and nothing is sent.
 */
package risk.device.check.impl;

import android.content.Context;

public class RewardRiskChecker {

    public RewardRiskChecker(Context context) {
    }

    public void report(boolean ipChanged, String extra, boolean changed, Object data, boolean virtualApk,
                       boolean twins, Object config, Object callback) {
    }
}
