package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import standin.ads.StandInAds;

/*
 * Stand-in for the Baidu Mobads SDK (not served; an ad service): only the members the app calls. See BaiduNativeManager.
 */
public class ExpressInterstitialAd {

    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    /** Loaded: the load, the cached creative and (as the SDK still reports it) the downloaded video. */
    public void load() {
        StandInAds.post(() -> {
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        StandInAds.fullScreen(activity, "Baidu ad " + adPlaceId, listener::onADExposed, listener::onAdClick,
                listener::onAdClose);
    }

    public String getECPMLevel() {
        return "";
    }

    /**
     * Empty here, whereas Baidu's SDK reports the lost bid to its service.
     */
    public void biddingFail(String reason) {
    }
}
