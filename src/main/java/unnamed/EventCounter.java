/*
 * Limits events over a sliding time window by counting both errors that still await a matching
 * event and events recorded inside the window. configure must run first with a positive window and
 * maximum, or every public method returns early. logError puts a key built from the event and
 * screen ids into a pending set. A later logEvent with the same ids removes that key and records a
 * timestamp. countEvents drops stale timestamps, adds both counts, returns 6 once the total
 * reaches the maximum, and reports the counts through DispatchManager on both outcomes.
 */
package unnamed;

import android.os.Build;
import android.os.SystemClock;

import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class EventCounter implements EventLogger {
    private int windowSeconds = 0;
    private int maxCount = 0;
    /**
     * Keys added by logError; because this is a set, logging the same error twice leaves one key.
     */
    private Set pendingKeys = new HashSet<String>();
    /**
     * Elapsed-realtime milliseconds, appended in call order, so the oldest is at the head.
     */
    private LinkedList<Long> timestamps = new LinkedList<Long>();
    /**
     * Stays false until configure receives a positive window and a positive maximum.
     */
    private boolean enabled = false;

    private String buildKey(String eventId, String extra) {
        // Both callers pass the screen id as the second part, so logError and logEvent build the
        // same key for the same ids.
        String k = eventId + StringDecoder.decode("") + extra;
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return k;
    }

    // Drops timestamps older than the configured window.
    private void evictExpired() {
        // Timestamps are ascending, so stopping at the first one still inside the window is
        // enough; with a 60 s window, a head recorded 61000 ms ago is polled, and one recorded
        // 59000 ms ago ends the loop.
        Long head = timestamps.peekFirst();
        while (head != null && SystemClock.elapsedRealtime() - head >= windowSeconds * 1000) {
            timestamps.poll();
            head = timestamps.peekFirst();
        }
        int y=11;
        while(y < 21) {
            y++;
        }
    }

    @Override
    public void logEvent(String eventId, String screenId, String extra, int status, String msg) {
        if (!enabled) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Only calls whose extra equals the decoded constant are counted; others are ignored.
        if (!StringDecoder.decode("").equals(extra)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        String k = buildKey(eventId, screenId);
        // Only a pending key becomes a timestamp; an event with no earlier logError for the same
        // ids records nothing.
        if (pendingKeys.remove(k)) {
        timestamps.offer(SystemClock.elapsedRealtime());
        }
        int i=11;
        while(i< 21) {
            i++;
        }
    }

    @Override
    public void logError(String eventId, String screenId, String extra) {
        if (!enabled) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        if (!StringDecoder.decode("").equals(extra)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        pendingKeys.add(this.buildKey(eventId, screenId));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public int countEvents(String screenId, String extra, String errMsg, boolean isSevereImpact, boolean allowOverride) {
        if (!enabled) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return 0;
        }
        if (!StringDecoder.decode("").equals(extra)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return 0;
        }
        // A severe-impact call returns 0 before eviction and sends no report.
        if (isSevereImpact) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return 0;
        }
        evictExpired();
        // Example: after configure(60, 3), two logError calls with different ids and one matching
        // logEvent leave 1 timestamp and 1 pending key, a total of 2, so 0 is returned; one more
        // distinct logError makes 3 and returns 6.
        int total = timestamps.size() + pendingKeys.size();
        StringBuffer sb = new StringBuffer(StringDecoder.decode("")).append(screenId);
        sb.append(StringDecoder.decode("")).append(timestamps.size()).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(pendingKeys.size()).append(StringDecoder.decode(""));
        // Limit reached within the window
        if (total >= maxCount) {
            sb.append(StringDecoder.decode(""));
            DispatchManager.getInstance().buildMessage(StringDecoder.decode(""), sb.toString());
            if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
            return 6;
        }
        DispatchManager.getInstance().buildMessage(StringDecoder.decode(""), sb.toString());
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return 0;
    }

    public void configure(int windowSec, int maxEvents) {
        this.windowSeconds = windowSec;
        this.maxCount = maxEvents;
        // Both values must be positive; configure(0, 5) stores them but disables counting.
        enabled = windowSec > 0 && maxEvents > 0;
        DispatchManager.getInstance().buildMessage(StringDecoder.decode(""),
                StringDecoder.decode("") + windowSec + StringDecoder.decode("") + maxEvents +
                        StringDecoder.decode("") + StringDecoder.decode(enabled ? "" : "") + StringDecoder.decode(""));
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }
}
