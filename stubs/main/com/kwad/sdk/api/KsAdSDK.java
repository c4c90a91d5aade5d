package com.kwad.sdk.api;

import android.content.Context;

/*
 * Stand-in for the Kuaishou ad SDK (not served; an ad service): only the members the app calls. See api/KsLoadManager.
 */
public final class KsAdSDK {

    private static KsLoadManager loadManager;

    private KsAdSDK() {
    }

    public static boolean init(Context context, SdkConfig config) {
        if (config == null || config.getAppId() == null || config.getAppId().isEmpty()) {
            return false;
        }
        loadManager = new KsLoadManager();
        return true;
    }

    public static void setPersonalRecommend(boolean enable) {
    }

    /** As the SDK: null until {@link #init} has run. */
    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
