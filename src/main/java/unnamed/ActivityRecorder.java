/*
 * Keeps a bounded, thread-safe log of recorded Activity class names, oldest first.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * 记录最近创建的页面（类名），用于排查问题
 */
public final class ActivityRecorder {

    private static final int MAX = 20;
    private static final Deque<String> RECORDS = new ArrayDeque<>();

    private ActivityRecorder() {
    }

    public static synchronized void record(Activity activity) {
        if (activity == null) {
            return;
        }
        // Evicts the oldest name once 20 are held, so the 21st record drops the first.
        if (RECORDS.size() >= MAX) {
            RECORDS.removeFirst();
        }
        RECORDS.addLast(activity.getClass().getName());
    }

    public static synchronized List<String> getRecords() {
        // Returns a copy, so callers can iterate while other threads keep recording.
        return new ArrayList<>(RECORDS);
    }
}
