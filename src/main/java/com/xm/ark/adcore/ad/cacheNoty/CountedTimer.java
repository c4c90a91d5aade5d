/*
 * Repeating countdown on the main thread. Each tick takes off the real time that has passed, calls
 * onTick with the time left, and when the cycle runs out calls onCycle with a rising cycle number
 * and starts over. resume() and suspend() start and pause it, and the remaining time is kept
 * across pauses. Nothing runs until resume() is first called.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 循环倒计时：每个间隔回调 onTick，每满一个周期回调 onCycle 后重新计时；可暂停与继续
 */
abstract class CountedTimer {

    private final long cycleMillis;
    private final long intervalMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Time left in the current cycle. It is measured from lastTickAt, so late or delayed ticks do
     * not add drift.
     */
    private long remaining;
    private long lastTickAt;
    private int cycle;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // elapsedRealtime keeps counting during device sleep, so sleep time counts against the
            // cycle.
            long now = SystemClock.elapsedRealtime();
            remaining -= now - lastTickAt;
            lastTickAt = now;
            if (remaining <= 0) {
                // Cycle numbers start at 1 and wrap back to 1 after Integer.MAX_VALUE instead of
                // overflowing.
                cycle = cycle == Integer.MAX_VALUE ? 1 : cycle + 1;
                remaining = cycleMillis;
                onCycle(cycle);
            } else {
                onTick(remaining);
            }
            // The next tick never goes past the end of the cycle. Example: cycle 60000 and
            // interval 1000 give onTick with about 59000, 58000 and so on, then onCycle(1) once
            // remaining reaches 0.
            handler.postDelayed(this, Math.min(intervalMillis, remaining));
        }
    };

    CountedTimer(long cycleMillis, long intervalMillis) {
        this.cycleMillis = cycleMillis;
        this.intervalMillis = intervalMillis;
        this.remaining = cycleMillis;
    }

    public abstract void onTick(long millisUntilFinished);

    protected abstract void onCycle(int cycle);

    /**
     * 开始或继续计时
     */
    public synchronized void resume() {
        if (running) {
            return;
        }
        running = true;
        lastTickAt = SystemClock.elapsedRealtime();
        // Calling resume while running does nothing, so it cannot queue a second tick chain.
        handler.postDelayed(tick, Math.min(intervalMillis, remaining));
    }

    /**
     * 暂停计时，保留剩余时间
     */
    public synchronized void suspend() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(tick);
        // Takes off the time since the last tick. If that used up the cycle, it resets to a full
        // cycle without calling onCycle.
        remaining -= SystemClock.elapsedRealtime() - lastTickAt;
        if (remaining <= 0) {
            remaining = cycleMillis;
        }
    }
}
