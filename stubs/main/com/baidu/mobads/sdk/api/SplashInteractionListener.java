package com.baidu.mobads.sdk.api;

/*
 * Stand-in for the Baidu Mobads SDK (not served; an ad service): only the members the app calls. See BaiduNativeManager.
 */
public interface SplashInteractionListener {
    void onADLoaded();

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onLpClosed();

    void onAdFailed(String message);

    void onAdCacheSuccess();

    void onAdCacheFailed();
}
