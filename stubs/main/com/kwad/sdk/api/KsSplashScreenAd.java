package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.ads.StandInAds;

/*
 * Stand-in for the Kuaishou ad SDK (not served; an ad service): only the members the app calls. See api/KsLoadManager.
 */
public class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    private final long posId;

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    /** The splash view: shown when on screen, clicked when clicked, skipped (and taken off) by its skip button. */
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View[] view = new View[1];
        // Only Skip ends this splash and onAdShowEnd never fires; the SDK's splash also ends
        // itself when its countdown runs out.
        view[0] = StandInAds.withButton(context, "Kuaishou ad " + posId, listener::onAdClicked, "Skip", () -> {
            if (view[0].getParent() instanceof ViewGroup) {
                ((ViewGroup) view[0].getParent()).removeView(view[0]);
            }
            listener.onSkippedAd();
        });
        StandInAds.whenShown(view[0], listener::onAdShowStart);
        return view[0];
    }
}
