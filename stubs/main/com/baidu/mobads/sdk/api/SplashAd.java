package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.ads.StandInAds;

/*
 * Stand-in for the Baidu Mobads SDK (not served; an ad service): only the members the app calls. See BaiduNativeManager.
 */
public class SplashAd {

    private final Context context;
    private final String adPlaceId;
    private final SplashInteractionListener listener;
    private View view;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    /**
     * onAdFailed is never called here, where Baidu's SDK reports a failed or timed-out load.
     */
    public void load() {
        StandInAds.post(() -> {
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    /** In the container: presented when on screen, clicked when clicked, dismissed by its skip button. */
    public void show(ViewGroup container) {
        view = StandInAds.withButton(context, "Baidu ad " + adPlaceId, listener::onAdClick, "Skip", () -> {
            destroy();
            listener.onAdDismissed();
        });
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        StandInAds.whenShown(view, listener::onAdPresent);
    }

    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String price) {
    }

    public void biddingFail(String reason) {
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
