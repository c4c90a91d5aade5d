/*
 * Writes a debug log line; String.valueOf turns a null message into the text "null".
 */
package com.quavafen.stepaward.business.utils;

import android.util.Log;

/**
 * 业务日志
 */
public class LogUtils {

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
