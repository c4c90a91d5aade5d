package com.kwad.sdk.api;

import android.app.Activity;

import standin.ads.StandInAds;

/*
 * Stand-in for the Kuaishou ad SDK (not served; an ad service): only the members the app calls. See api/KsLoadManager.
 */
public class KsRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }

    private final long posId;
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd(long posId) {
        this.posId = posId;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Closing it counts as the video watched to the end: play end, reward, dismiss. */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        // The reward fires whenever the dialog closes, however little was watched, while the SDK
        // rewards only a video watched long enough; config is ignored.
        shown = true;
        StandInAds.fullScreen(activity, "Kuaishou ad " + posId, listener::onVideoPlayStart, listener::onAdClicked, () -> {
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
            listener.onPageDismiss();
        });
    }
}
