package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.ads.StandInAds;

/*
 * Stand-in for the CSJ (Pangle) ad SDK (not served; an ad service): only the members the app calls.
 * Every load answers on the main thread through the listener it is given, with an ad for the slot's code id; the ad
 * shows as a plain view (splash, feed, express) or a dialog over the activity (interstitial, full-screen and reward
 * video) and reports its show when on screen, a click when its view is clicked, its close when the skip or close
 * button is pressed or the dialog dismissed. A reward video closed after its show counts as watched to the end.
 * No prices: bids go through the app's own server-to-server bidding.
 */
public class TTAdNative {

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    /**
     * Ignores timeout and never calls onSplashLoadFail or onSplashRenderFail, where the SDK fails
     * a load that gets no ad in time.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        StandInAds.post(() -> {
            listener.onSplashLoadSuccess();
            listener.onSplashRenderSuccess(new CSJSplashAd(context, slot.getCodeId()));
        });
    }

    /**
     * Always exactly one ad and never onError, where the SDK can return several ads or report no
     * fill through onError.
     */
    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        StandInAds.post(() -> listener.onFeedAdLoad(Collections.singletonList(new TTFeedAd(context, slot.getCodeId()))));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        StandInAds.post(() -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(context, slot.getCodeId());
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        StandInAds.post(() -> listener.onInteractionAdLoad(new TTInteractionAd(context, slot.getCodeId())));
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    /**
     * Both express loads always give a single ad and never call onError.
     */
    private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
        StandInAds.post(() -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(context, slot.getCodeId()))));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        StandInAds.post(() -> {
            TTRewardVideoAd ad = new TTRewardVideoAd(context, slot.getCodeId());
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }
}
