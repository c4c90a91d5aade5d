/*
 * isElapsed returns now - last < timeout; for example, last 1000, now 1500 and timeout 1000 give
 * 500 < 1000, which is true.
 */
package com.quavafen.stepaward.base.utils;

/**
 * 计时判断
 */
public class Timer {

    /**
     * @return 距上次（last）是否仍在间隔（timeout）之内，在间隔内的再次调用被节流
     */
    public static boolean isElapsed(long last, long now, long timeout) {
        return now - last < timeout;
    }
}
