/*
 * Runs a task on the main thread every interval until it is stopped.
 */
package com.quavafen.stepaward.business.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 网页发起的计时：按间隔重复执行，直到停止
 */
public class TimerUtils {

    public static boolean isRunning;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Runnable tick;

    public static void start(Runnable task, long intervalMillis) {
        // Cancels any earlier chain first, so only one repeating task exists at a time.
        stop();
        tick = new Runnable() {
            @Override
            public void run() {
                task.run();
                // Re-posts only while this runnable is still the current one, so a task that calls
                // stop or start ends its own chain.
                if (tick == this) {
                    HANDLER.postDelayed(this, intervalMillis);
                }
            }
        };
        isRunning = true;
        // The first run happens after one interval, not immediately.
        HANDLER.postDelayed(tick, intervalMillis);
    }

    public static void stop() {
        if (tick != null) {
            HANDLER.removeCallbacks(tick);
            tick = null;
        }
        isRunning = false;
    }
}
