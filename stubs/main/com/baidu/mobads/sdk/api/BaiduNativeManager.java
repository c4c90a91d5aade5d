package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.ads.StandInAds;

/*
 * Stand-in for the Baidu Mobads SDK (not served; an ad service): only the members the app calls.
 * Every load answers on the main thread through the listener it is given, with an ad for the ad place id; the ad shows
 * as a plain view (splash, feed, express) or a dialog over the activity (interstitial, full-screen and reward video)
 * and reports its show when on screen, a click when its view is clicked, its close when the skip or close button is
 * pressed or the dialog dismissed. A reward video closed after its show counts as watched to the end.
 * No prices: getECPMLevel() answers "" (no bid price), as the SDK does outside its own bidding.
 */
public class BaiduNativeManager {

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this(context, adPlaceId, false);
    }

    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideo) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    /**
     * parameters are ignored and exactly one ad always comes back, where Baidu's SDK may return
     * several ads or none.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        StandInAds.post(() -> listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse(adPlaceId))));
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        StandInAds.post(() -> listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context, adPlaceId))));
    }
}
