/*
 * Delivers an empty message with a given what code to a Handler after a delay, each on its own
 * java.util.Timer. The timers are kept in a static map keyed by the handler's identity plus the
 * code, so cancel can find a pending one and stop it. Calling cancel for a pair that has no timer
 * only removes nothing.
 */
package com.xm.wifi.speedtest.speed.interf;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Sends delayed empty messages to handlers using timers, keyed by handler and message id
 */

public class HandlerTimers {

    private static Map<TimerKey, Timer> timers;

    static {
        timers = new HashMap<>();
    }

    public static void schedule(final Handler handler, final int what, long delay) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A null handler still gets a timer and a map entry, but its task sends nothing.
                if (null != handler) {
                    handler.sendEmptyMessage(what);
                }
            }
        }, delay);

        // Storing under the same handler and what replaces any earlier entry in the map.
        TimerKey key = new TimerKey(handler, what);
        timers.put(key, timer);
    }

    public static void cancel(Handler handler, int what) {
        if (handler != null) {
            TimerKey key = new TimerKey(handler, what);
            Timer timer = timers.get(key);
            if (timer != null) {
                timer.cancel();
            }
            timers.remove(key);
        }
    }

    static class TimerKey {
        public Handler handler;
        public int what;

        public TimerKey(Handler h, int w) {
            this.handler = h;
            this.what = w;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof TimerKey)) {
                return false;
            }
            TimerKey other = (TimerKey) o;
            return handler == other.handler && what == other.what;
        }

        @Override
        public int hashCode() {
            // Uses the identity hash to match the == comparison in equals; e.g. an identity hash
            // of 1000 and what 5 give 31*1000+5 = 31005.
            return 31 * System.identityHashCode(handler) + what;
        }
    }

}
