/*
 * Wraps the ad SDK's AdWorker so that loading and showing are refused while CommonApp's
 * ad-disabled flag is on, and reports each refusal through the same listener callbacks that a real
 * failure would use. Every listener bound, including the one given to the constructor, is wrapped
 * in AdListenerWrapper, which forwards callbacks to it with null checks. The worker calls the
 * wrapper directly when it refuses. The flag is read on each startLoad and showAd call, so it can
 * change between loading and showing.
 */
package com.xm.wifi.web.adView;

import android.app.Activity;

import com.quavafen.stepaward.base.utils.CommonApp;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.EmptyAdInfo;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecoder;

public class SafeAdWorker extends AdWorker {

    /**
     * This message is given with both the refused-load failure and the refused-show error.
     */
    protected static final String failReason = StringDecoder.decode("");

    /**
     * Holds the latest wrapper from bindListener, and startLoad and showAd report refusals to it.
     */
    protected AdListenerWrapper listenerWrapper;

    public SafeAdWorker(final Activity activity, final SceneAdRequest sceneRequest, final AdWorkerParams workerParams, final IAdListener listener) {
        super(activity, sceneRequest, workerParams, listener);

        // Rebinding replaces the raw listener given to super with a wrapper, so the superclass
        // reports through the wrapper.
        bindListener(listener);
    }

    @Override
    public void startLoad() {
        // When ads are disabled, the listener gets onAdFailed with failReason and super.startLoad
        // never runs.
        if(CommonApp.getInstance().isAdDisabled()) {
            if(listenerWrapper != null) {
                listenerWrapper.onAdFailed(failReason);
            }
            return;
        }
        super.startLoad();
    }

    @Override
    public void bindListener(IAdListener listener) {
        // A new wrapper is made on each call, and the previous one is no longer used by startLoad
        // or showAd.
        listenerWrapper = new AdListenerWrapper(listener, this);
        super.bindListener(listenerWrapper);
    }

    @Override
    public void showAd(Activity activity) {
        if(CommonApp.getInstance().isAdDisabled()) {
            if(listenerWrapper != null) {
                // The refusal goes through the ErrorInfo overload, so a listener implementing
                // IAdListener2 receives the error details.
                ErrorInfo info = new ErrorInfo(4, failReason);

                listenerWrapper.onAdShowFailed(info);
            }
            return;
        }
        super.showAd(activity);
    }

    public static class AdListenerWrapper implements IAdListener2 {
        /**
         * This may be null, and every forwarding method checks it.
         */
        private final IAdListener listener;
        private final AdWorker worker;

        public AdListenerWrapper(IAdListener l, AdWorker w) {
            listener = l;
            worker = w;
        }

        private void checkWorkerOnShow() {
            if (worker == null) {
                return;
            }
        }

        private void checkWorkerOnClick() {
            if (worker == null) {
                return;
            }
        }

        @Override
        public void onAdExtraReward(EmptyAdInfo adInfo) {
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
            checkWorkerOnClick();
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdFailed(String s) {
            if (listener != null) {
                listener.onAdFailed(s);
            }
        }

        @Override
        public void onAdLoaded() {
            if (listener != null) {
                listener.onAdLoaded();
            }
            if (worker == null) {
                return;
            }
        }

        @Override
        public void onAdShowFailed() {
            if (listener != null) {
                listener.onAdShowFailed();
            }

        }

        @Override
        public void onAdShowed() {
            if (listener != null) {
                listener.onAdShowed();
            }
            checkWorkerOnShow();
        }

        @Override
        public void onRewardFinish() {
            if (listener != null) {
                listener.onRewardFinish();
            }
            if (worker == null) {
                return;
            }
        }

        @Override
        public void onSkippedVideo() {
            if (listener != null) {
                listener.onSkippedVideo();
            }
        }

        @Override
        public void onStimulateSuccess() {
            if (listener != null) {
                listener.onStimulateSuccess();
            }
        }

        @Override
        public void onVideoFinish() {
            if (listener != null) {
                listener.onVideoFinish();
            }
        }

        /**
         * An IAdListener2 listener gets the ErrorInfo, while a plain IAdListener falls back to the
         * no-argument onAdShowFailed and receives no details.
         */
        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            if (listener != null) {
                if (listener instanceof IAdListener2) {
                    ((IAdListener2) listener).onAdShowFailed(errorInfo);
                } else {
                    listener.onAdShowFailed();
                }
            }
        }

    }
}
