package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

import standin.ads.StandInAds;

/*
 * Stand-in for the CSJ (Pangle) ad SDK (not served; an ad service): only the members the app calls. See TTAdNative.
 */
public class TTInteractionAd extends TTAdObject {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    private AdInteractionListener listener;

    TTInteractionAd(Context context, String codeId) {
        super(context, codeId);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        StandInAds.fullScreen(activity, label(), () -> listener.onAdShow(), () -> listener.onAdClicked(),
                () -> listener.onAdDismiss());
    }
}
