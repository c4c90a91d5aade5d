/*
 * Static wrappers over android.util.Log for the crash-report module. String.valueOf turns a null
 * message into the text null instead of failing. info and error prefix the source object's simple
 * class name, so they need a non-null source. stackTraceToString captures the full printed trace,
 * causes included, as one string.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 崩溃上报模块的日志
 */
public final class CrashLog {

    private CrashLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message, Object source) {
        Log.i(tag, source.getClass().getSimpleName() + ": " + message);
    }

    public static void error(String tag, String message, Object source) {
        Log.e(tag, source.getClass().getSimpleName() + ": " + message);
    }

    public static void logThrowable(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    public static String stackTraceToString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
