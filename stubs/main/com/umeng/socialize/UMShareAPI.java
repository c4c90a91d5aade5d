package com.umeng.socialize;

import android.content.Context;

/**
 * Stand-in for the Umeng share SDK's entry (not served; sharing and sign-in through it can't be had): one instance that
 * keeps the share options the app sets.
 */
public final class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareConfig shareConfig = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        shareConfig = config;
    }
}
