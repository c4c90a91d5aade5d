package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.ads.StandInAds;

/*
 * Stand-in for the CSJ (Pangle) ad SDK (not served; an ad service): only the members the app calls. See TTAdNative.
 */
public class CSJSplashAd extends TTAdObject {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();

        void onSplashClickEyeClose();
    }

    private SplashAdListener listener;
    private View splashView;

    CSJSplashAd(Context context, String codeId) {
        super(context, codeId);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored: no click-eye callback ever comes.
     */
    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
    }

    /** The stand-in has no click-eye (small window after the splash). */
    public int[] getSplashClickEyeSizeToDp() {
        return null;
    }

    public void showSplashClickEyeView(ViewGroup container) {
    }

    public int getInteractionType() {
        // Fixed 3 for every ad, not each ad's own type as in the SDK.
        return 3;
    }

    public View getSplashView() {
        if (splashView == null) {
            splashView = StandInAds.withButton(context, label(), () -> {
                if (listener != null) {
                    listener.onSplashAdClick(this);
                }
            }, "Skip", () -> {
                if (splashView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) splashView.getParent()).removeView(splashView);
                }
                if (listener != null) {
                    // The close type is always 1; there is no countdown, so only Skip closes the
                    // splash.
                    listener.onSplashAdClose(this, 1);
                }
            });
        }
        return splashView;
    }

    public void showSplashView(ViewGroup container) {
        View view = getSplashView();
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        StandInAds.whenShown(view, () -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
        });
    }
}
