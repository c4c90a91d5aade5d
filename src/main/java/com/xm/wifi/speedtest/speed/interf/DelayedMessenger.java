/*
 * Sends an empty message with a given what code to a Handler after a delay, using one
 * java.util.Timer per call. Each timer is stored in a static map under a key made of the handler
 * and the code, which is how cancelDelayed finds it and stops it before it fires.
 */
package com.xm.wifi.speedtest.speed.interf;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DelayedMessenger {

    private static Map<HandlerKey, Timer> handlerTimers = new HashMap<>();

    /**
     * A null handler does nothing; otherwise the stored timer, if any, is cancelled and its entry
     * removed.
     */
    public static void cancelDelayed(Handler handler, final int what) {
        if (null != handler) {
            HandlerKey key = new HandlerKey(handler, what);
            Timer timer = handlerTimers.get(key);
            if (null != timer) {
                timer.cancel();
            }
            handlerTimers.remove(key);
        }
    }

    public static void postDelayed(final Handler handler, final int what, long delayMillis) {

        // Each post creates a new Timer with its own background thread, so the message is sent
        // from that thread and the Handler queues it on its own looper.
        Timer timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (handler != null) handler.sendEmptyMessage(what);
            }
        }, delayMillis);

        HandlerKey key = new HandlerKey(handler, what);
        // A second post with the same handler and code replaces the stored timer, so cancelDelayed
        // then reaches only the newest one.
        handlerTimers.put(key, timer);
    }

    static class HandlerKey {
        public Handler handler;
        public int what;

        public HandlerKey(Handler handler, int what) {
            this.handler = handler;
            this.what = what;
        }

        // Keys built from the same handler and message must match in the map
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof HandlerKey)) {
                return false;
            }
            HandlerKey other = (HandlerKey) obj;
            // Handlers are compared by reference, so keys match only when they are built from the
            // same Handler object.
            return handler == other.handler && what == other.what;
        }

        @Override
        public int hashCode() {
            // Consistent with equals, since equal keys share one handler; for a handler hash of
            // 100 and a what of 2 the result is 100*31+2 = 3102.
            return (handler != null ? handler.hashCode() : 0) * 31 + what;
        }
    }
}
