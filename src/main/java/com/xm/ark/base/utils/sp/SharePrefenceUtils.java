/*
 * Wraps one named private SharedPreferences file with typed getters that return fixed defaults (0,
 * false or an empty string) when a key is missing or holds another type, and setters that save
 * with apply.
 */
package com.xm.ark.base.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名称打开的偏好设置
 */
public class SharePrefenceUtils {

    // 隐藏的键名为空串，同一个键可能存着别的类型的值：读到别的类型时按没有存过处理

    private final SharedPreferences mPreferences;

    public SharePrefenceUtils(Context context, String name) {
        mPreferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * contains is true for a key of any type, so it can be true while a typed getter still returns
     * its default.
     */
    public boolean contains(String key) {
        return mPreferences.contains(key);
    }

    public long getLong(String key) {
        try {
            // E.g. a key saved with putString(key, "5") makes getLong return 0 instead of throwing
            // ClassCastException.
            return mPreferences.getLong(key, 0L);
        } catch (ClassCastException otherType) {
            return 0L;
        }
    }

    public void putLong(String key, long value) {
        // apply writes to disk in the background, but getters see the new value at once.
        mPreferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            return mPreferences.getBoolean(key, defValue);
        } catch (ClassCastException otherType) {
            return defValue;
        }
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        try {
            return mPreferences.getString(key, "");
        } catch (ClassCastException otherType) {
            return "";
        }
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        try {
            return mPreferences.getInt(key, 0);
        } catch (ClassCastException otherType) {
            return 0;
        }
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
