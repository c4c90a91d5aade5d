/*
 * Typed reads and writes on the private "business_prefs" file; each put applies its own edit at
 * once.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * 业务的偏好设置
 */
public class PrefsUtils {

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("business_prefs", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        // Calls getInt directly instead of PreferenceReader.read, so a key holding another type
        // throws ClassCastException; the other getters behave the same way.
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
