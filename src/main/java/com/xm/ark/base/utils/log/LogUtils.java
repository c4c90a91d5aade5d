package com.xm.ark.base.utils.log;

/**
 * SDK 日志开关
 */
public class LogUtils {

    private static boolean debug;

    public static void setDebug(boolean debug) {
        LogUtils.debug = debug;
    }

    public static boolean isLogEnable() {
        return debug;
    }
}
