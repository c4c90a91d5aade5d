/*
 * Holds one process-wide flag that setForeground writes and isForeground reads; it is volatile, so
 * a write on one thread is seen by reads on others.
 */
package com.obraren.tool.utils;

/**
 * 应用是否在前台
 */
public class ForegroundState {

    private static volatile boolean foreground;

    public static void setForeground(boolean foreground) {
        ForegroundState.foreground = foreground;
    }

    public static boolean isForeground() {
        return foreground;
    }
}
