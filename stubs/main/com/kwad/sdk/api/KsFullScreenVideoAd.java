package com.kwad.sdk.api;

import android.app.Activity;

import standin.ads.StandInAds;

/*
 * Stand-in for the Kuaishou ad SDK (not served; an ad service): only the members the app calls. See api/KsLoadManager.
 */
public class KsFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private final long posId;
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd(long posId) {
        this.posId = posId;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public int getECPM() {
        return 0;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Closing it counts as the video played to the end. */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        StandInAds.fullScreen(activity, "Kuaishou ad " + posId, listener::onVideoPlayStart, listener::onAdClicked, () -> {
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        });
    }
}
