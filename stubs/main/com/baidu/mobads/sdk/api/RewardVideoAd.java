package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.ads.StandInAds;

/*
 * Stand-in for the Baidu Mobads SDK (not served; an ad service): only the members the app calls. See BaiduNativeManager.
 */
public class RewardVideoAd {

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onAdLoaded();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean verified);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }

    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    /**
     * setUserId and setExtraInfo keep nothing here, whereas Baidu's SDK forwards them for
     * server-side reward checks.
     */
    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void load() {
        StandInAds.post(() -> {
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    /** Over the top activity; closing it counts as the video watched to the end: completion, reward, close. */
    public void show() {
        StandInAds.fullScreen(StandInAds.activity(context), "Baidu ad " + adPlaceId, listener::onAdShow,
                listener::onAdClick, () -> {
                    listener.playCompletion();
                    listener.onRewardVerify(true);
                    listener.onAdClose(1f);
                });
    }

    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String price) {
    }

    public void biddingFail(String reason) {
    }
}
