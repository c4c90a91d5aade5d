/*
 * Wraps one named SharedPreferences file with a single Editor created up front. Getters read
 * directly from the file through PreferenceReader.read, so a wrong-typed value gives the default.
 * The put methods only stage changes and return this for chaining; nothing is stored until save
 * calls apply, so getters do not see staged values before then.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.tool.utils.PreferenceReader;

/**
 * 按名称打开的偏好设置，改动在 save 时一起提交
 */
public class PreferenceHelper {

    private static final String DEFAULT_NAME = "business_preference";

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    private PreferenceHelper(SharedPreferences preferences) {
        this.preferences = preferences;
        // Each getInstance call builds a new helper with its own editor, so changes staged on one
        // helper are invisible to another until saved.
        this.editor = preferences.edit();
    }

    public static PreferenceHelper getInstance(Context context) {
        return getInstance(context, DEFAULT_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context, String name, int mode) {
        // Opens the file through the application context, so a passed-in activity is not retained.
        return new PreferenceHelper(context.getApplicationContext().getSharedPreferences(name, mode));
    }

    public int getInt(String key, int defValue) {
        return PreferenceReader.read(preferences, key, Integer.class, defValue);
    }

    public PreferenceHelper putInt(String key, int value) {
        editor.putInt(key, value);
        return this;
    }

    public String getString(String key, String defValue) {
        return PreferenceReader.read(preferences, key, String.class, defValue);
    }

    public PreferenceHelper putString(String key, String value) {
        editor.putString(key, value);
        return this;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return PreferenceReader.read(preferences, key, Boolean.class, defValue);
    }

    public PreferenceHelper putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return this;
    }

    public void save() {
        // apply updates memory at once and writes to disk in the background; the same editor can
        // go on staging changes afterwards.
        editor.apply();
    }
}
