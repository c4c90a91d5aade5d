/*
 * Reads and writes typed values in the app-private "tool_preferences" file. Every getter goes
 * through read, which returns the stored value only if it has the requested type, so a missing key
 * or a value of another type gives the default instead of an exception. Writers use apply, so the
 * new value is visible in memory at once and is written to disk later.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * 应用级偏好设置的读写
 */
public class PreferenceReader {

    private static final String PREFS_NAME = "tool_preferences";

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 键下保存的是其他类型的值时读作默认值（隐藏的键可能落在同一个键上）
     */
    public static <T> T read(SharedPreferences preferences, String key, Class<T> type, T defValue) {
        // getAll() has no entry for a missing key, and isInstance(null) is false, so a missing key
        // and a wrong type both fall to defValue; for example, a key holding the String "5" read
        // as Integer.class gives defValue.
        Object value = preferences.getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : defValue;
    }

    public static String getString(String key) {
        // Missing or non-String values read as "", so callers cannot tell an unset key from a
        // stored empty string.
        return read(prefs(), key, String.class, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return read(prefs(), key, Boolean.class, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return read(prefs(), key, Integer.class, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return read(prefs(), key, Long.class, 0L);
    }

    /**
     * @return 上次记录的时间，未记录时为 0
     */
    public static long getLastTime(String key) {
        // Reads the same Long entry that saveLastTime writes, so an unsaved key, or a key holding
        // a non-Long value, gives 0.
        return getLong(key);
    }

    public static void saveLastTime(String key, long time) {
        prefs().edit().putLong(key, time).apply();
    }

    public static float getFloat(String key, float defValue) {
        return read(prefs(), key, Float.class, defValue);
    }

    /**
     * @return 保存的小数，未保存时为 0
     */
    public static float getSavedFloat(String key) {
        return getFloat(key, 0f);
    }

    public static void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }
}
