package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

import standin.ads.StandInAds;

/*
 * Stand-in for the CSJ (Pangle) ad SDK (not served; an ad service): only the members the app calls. See TTAdNative.
 */
public class TTRewardVideoAd extends TTAdObject {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, android.os.Bundle extraInfo);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;

    TTRewardVideoAd(Context context, String codeId) {
        super(context, codeId);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Closing the shown video counts as watching it to the end: complete, reward, close. */
    public void showRewardVideoAd(Activity activity) {
        StandInAds.fullScreen(activity, label(), () -> listener.onAdShow(), () -> listener.onAdVideoBarClick(), () -> {
            listener.onVideoComplete();
            // A fixed amount 1 and an empty name, not the reward the SDK returns for the ad;
            // onVideoError and onSkippedVideo are never called.
            listener.onRewardVerify(true, 1, "", 0, "");
            listener.onRewardArrived(true, 0, new android.os.Bundle());
            listener.onAdClose();
        });
    }
}
