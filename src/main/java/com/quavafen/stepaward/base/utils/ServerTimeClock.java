/*
 * Gives a process-wide clock that reads the device wall clock until synced is set, then returns
 * timeOffset plus SystemClock.elapsedRealtime, which does not jump when the user changes the
 * system time. getCurrentTimeMillis is synchronized so the two fields are read together.
 */
package com.quavafen.stepaward.base.utils;

import android.os.Build;
import android.os.SystemClock;

public class ServerTimeClock {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile ServerTimeClock instance;
    /**
     * Added to elapsedRealtime; for example an offset of 1,000,000 with 500 ms since boot yields
     * 1,000,500.
     */
    private long timeOffset;
    private boolean synced;

    private ServerTimeClock() {
        timeOffset = 0;
        synced = false;
    }

    public static ServerTimeClock getInstance() {
        if (instance == null) {
            synchronized (ServerTimeClock.class) {
                if (instance == null) {
                    instance = new ServerTimeClock();
                }
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }
        ServerTimeClock instance1 = instance;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return instance1;
    }

    public synchronized long getCurrentTimeMillis() {
        if (!synced) {
            final long currentTimeMillis = System.currentTimeMillis();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return currentTimeMillis;
        }
        final long l = timeOffset + SystemClock.elapsedRealtime();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return l;
    }
}
