/*
 * Keeps one offset between server and device clocks and adds it to device time in
 * currentTimeMillis; before any update the offset is 0, so plain local time is returned.
 */
package com.xm.ark.base.utils;

import java.util.Calendar;

/**
 * 以服务器时间为准的当前时间：记录服务器时间与本机时间之差
 */
public class TimeCompat {

    private static volatile long sOffset;

    /**
     * @param serverTime 服务器返回的当前时间（毫秒）
     */
    public static void updateCurrentTime(long serverTime) {
        // E.g. server 10000 while the device reads 9400 gives an offset of 600, so a later device
        // reading of 9500 reports 10100.
        sOffset = serverTime - System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + sOffset;
    }

    /**
     * @return 两个时间（毫秒）是否在本地时区的同一天
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(time1);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(time2);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
