package com.baidu.mobads.sdk.api;

/*
 * Stand-in for the Baidu Mobads SDK (not served; an ad service): only the members the app calls. See BaiduNativeManager.
 */
public interface ExpressInterstitialListener {
    void onADLoaded();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void onNoAd(int code, String message);

    void onAdFailed(int code, String message);

    void onLpClosed();

    void onADExposed();

    void onADExposureFailed();

    void onAdClick();

    void onAdClose();
}
