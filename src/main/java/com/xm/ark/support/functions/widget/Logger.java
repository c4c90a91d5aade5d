/*
 * Package-private logging helpers that NewAppWidget calls with a tag and a message; neither method
 * uses either argument.
 */
package com.xm.ark.support.functions.widget;

import com.xm.ark.adcore.core.AdSdkEntry;

class Logger {

    // 只检查调试开关，不输出日志
    static void logInfo(String tag, String message) {
        AdSdkEntry.isDebug();
    }

    // 只检查调试开关，不输出日志
    static void logDebug(String tag, String message) {
        AdSdkEntry.isDebug();
    }
}
