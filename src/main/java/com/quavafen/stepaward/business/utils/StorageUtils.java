/*
 * Keeps text entries in the private "business_storage" file. save writes under the key, and
 * saveError writes under the key plus "_error" (for example, "sync" becomes "sync_error"), so a
 * value and its error are kept side by side. getString returns "" for a missing key, and log only
 * writes to the debug log.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

/**
 * 调试记录：按键保存文本，错误另存一份
 */
public class StorageUtils {

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("business_storage", Context.MODE_PRIVATE);
    }

    public static void save(String key, String value) {
        putString(key, value);
    }

    public static void saveError(String key, String value) {
        putString(key + "_error", value);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
