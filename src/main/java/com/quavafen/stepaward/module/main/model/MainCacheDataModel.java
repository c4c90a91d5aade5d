/*
 * Wraps one private SharedPreferences file that caches the main-screen tab JSON and the "mine"
 * page pop-up flag with its count. Writes use apply(), so they are queued and written in the
 * background, while reads come straight from the in-memory preferences.
 */
package com.quavafen.stepaward.module.main.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 首页本地缓存：TAB 配置 JSON 与“我的”页弹窗 AB 配置
 */
public class MainCacheDataModel {

    private static final String PREFS_NAME = "main_cache";
    private static final String KEY_MAIN_TABS = "main_tabs";
    private static final String KEY_MY_VIEW_POP_UPS = "my_view_pop_ups";
    private static final String KEY_MY_VIEW_POP_UPS_NUM = "my_view_pop_ups_num";

    private final SharedPreferences prefs;

    public MainCacheDataModel(Context context) {
        // Every instance opens the same named preferences file, so separate instances share the
        // same data.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveMainTabs(String json) {
        prefs.edit().putString(KEY_MAIN_TABS, json).apply();
    }

    public String getMainTabs() {
        // Returns an empty default when no tab JSON has been saved yet, so callers should check
        // for emptiness before parsing.
        return prefs.getString(KEY_MAIN_TABS, "");
    }

    public void saveMyViewPopUps(boolean popUps, int num) {
        // The flag and its count go in a single edit, so they are committed together.
        prefs.edit().putBoolean(KEY_MY_VIEW_POP_UPS, popUps).putInt(KEY_MY_VIEW_POP_UPS_NUM, num).apply();
    }
}
