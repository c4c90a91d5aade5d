package com.xm.ark.base.utils;

/**
 * 以服务器时间为准的当前时间：记录服务器时间与本机时间之差
 */
public class TimeCompat {

    private static volatile long sOffset;

    /**
     * @param serverTime 服务器返回的当前时间（毫秒）
     */
    public static void updateCurrentTime(long serverTime) {
        sOffset = serverTime - System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + sOffset;
    }
}
