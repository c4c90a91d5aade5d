/*
 * Stand-in for the reward-video risk library (not served): the risk service is not reachable, so a check
 * is accepted and nothing is reported.
 */
package risk.control.sensor.core;

import android.content.Context;

public class RewardRiskChecker {

    public RewardRiskChecker(Context context) {
    }

    public void check(boolean show, String extra, boolean gyroscopeChanged, boolean reportedShow, boolean twins,
                      boolean closed, Object data, Object callback) {
    }
}
