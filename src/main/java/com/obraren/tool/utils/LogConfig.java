/*
 * Returns true only when the running app's ApplicationInfo flags carry FLAG_DEBUGGABLE, so release
 * builds report false.
 */
package com.obraren.tool.utils;

import android.content.pm.ApplicationInfo;

import com.blankj.utilcode.util.Utils;

/**
 * 日志开关：可调试的构建打开
 */
public class LogConfig {

    public static boolean isDebug() {
        return (Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
