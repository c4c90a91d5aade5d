package com.kwad.sdk.api;

import android.app.Activity;

import standin.ads.StandInAds;

/*
 * Stand-in for the Kuaishou ad SDK (not served; an ad service): only the members the app calls. See api/KsLoadManager.
 */
public class KsInterstitialAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    private final long posId;
    private AdInteractionListener listener;

    KsInterstitialAd(long posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        StandInAds.fullScreen(activity, "Kuaishou ad " + posId, listener::onAdShow, listener::onAdClicked, () -> {
            listener.onAdClosed();
            listener.onPageDismiss();
        });
    }
}
