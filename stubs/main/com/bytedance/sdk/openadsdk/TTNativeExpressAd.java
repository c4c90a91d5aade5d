package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import standin.ads.StandInAds;

/*
 * Stand-in for the CSJ (Pangle) ad SDK (not served; an ad service): only the members the app calls. See TTAdNative.
 */
public class TTNativeExpressAd extends TTAdObject {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private ExpressAdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context, String codeId) {
        super(context, codeId);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    /** The ad's view: shown when it is on screen, clicked when it is clicked. */
    public View getExpressAdView() {
        if (view == null) {
            view = StandInAds.creative(context, label(), () -> listener.onAdClicked(view, 2));
            StandInAds.whenShown(view, () -> listener.onAdShow(view, 2));
        }
        return view;
    }

    public void render() {
        View adView = getExpressAdView();
        // Reports a fixed width -1 and height -2 instead of the rendered size the SDK gives, and
        // never calls onRenderFail.
        StandInAds.post(() -> listener.onRenderSuccess(adView, -1, -2));
    }

    /** Interstitial express ad: the view in a dialog over the activity; closing it dismisses the ad. */
    public void showInteractionExpressAd(Activity activity) {
        StandInAds.fullScreen(activity, label(), () -> listener.onAdShow(view, 2), () -> listener.onAdClicked(view, 2), () -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
    }

    public void destroy() {
        view = null;
    }
}
