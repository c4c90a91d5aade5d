/*
 * Builds a statistics upload payload from a list of Stat records through StatHelper and passes it
 * to the callback. An empty list or a null payload sends nothing.
 */
package unnamed;

import android.os.SystemClock;

import com.xm.ark.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

final class StatsReporter {

    private final StatsCallback callback;

    /**
     * Taken from the monotonic elapsed clock at construction, so wall-clock changes don't shift
     * it.
     */
    private final long startTime;

    StatsReporter(StatsCallback callback) {
        this.callback = callback;
        this.startTime = SystemClock.elapsedRealtime();
    }

    void reportStats(List<Stat> allStats) {
        if (allStats == null || allStats.isEmpty()) {
            return;
        }
        JSONObject result = StatHelper.buildUploadPayload(allStats, startTime);
        if (result == null) {
            return;
        }
        callback.sendStatistics(result);
    }


}
