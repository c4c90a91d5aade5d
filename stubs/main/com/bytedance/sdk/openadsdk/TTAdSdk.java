package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.ads.StandInAds;

/*
 * Stand-in for the CSJ (Pangle) ad SDK (not served; an ad service): only the members the app calls. See TTAdNative.
 */
public final class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * Ignores context and config; success is posted and fail is never called.
     */
    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        if (callback != null) {
            StandInAds.post(callback::success);
        }
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
