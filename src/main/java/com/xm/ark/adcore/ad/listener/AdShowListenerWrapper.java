/*
 * Fans each ad callback out, through the private each helper, first to a main listener and then to
 * a list of extra listeners. The main listener can be swapped with setListener, while the extra
 * list is read as given at every callback.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.EmptyAdInfo;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import java.util.List;

/**
 * 把广告回调转给一个监听和一组附加监听
 */
public class AdShowListenerWrapper implements IAdListener2 {

    /**
     * Mutable so the main target can change between callbacks.
     */
    private IAdListener listener;
    /**
     * Held by reference, so later changes to the caller's list change who is notified.
     */
    private final List<IAdListener> listeners;

    public AdShowListenerWrapper(IAdListener listener, List<IAdListener> listeners) {
        this.listener = listener;
        this.listeners = listeners;
    }

    public void setListener(IAdListener listener) {
        this.listener = listener;
    }

    public IAdListener getListener() {
        return listener;
    }

    private interface Call {
        void on(IAdListener l);
    }

    private void each(Call call) {
        // Read once into a local, so a setListener call during a callback changes neither this
        // round's recipients nor the duplicate check.
        IAdListener main = listener;
        if (main != null) {
            call.on(main);
        }
        if (listeners != null) {
            for (IAdListener l : listeners) {
                // A listener already notified as the main one is skipped by identity, but a
                // listener that appears twice in the list is called twice.
                if (l != null && l != main) {
                    call.on(l);
                }
            }
        }
    }

    @Override
    public void onAdLoaded() {
        each(IAdListener::onAdLoaded);
    }

    @Override
    public void onAdFailed(String msg) {
        each(l -> l.onAdFailed(msg));
    }

    @Override
    public void onAdShowed() {
        each(IAdListener::onAdShowed);
    }

    @Override
    public void onAdShowFailed() {
        each(IAdListener::onAdShowFailed);
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        each(l -> {
            // Plain IAdListener targets get the no-argument form and lose the ErrorInfo.
            if (l instanceof IAdListener2) {
                ((IAdListener2) l).onAdShowFailed(errorInfo);
            } else {
                l.onAdShowFailed();
            }
        });
    }

    @Override
    public void onAdExtraReward(EmptyAdInfo emptyAdInfo) {
        each(l -> {
            // Listeners without IAdListener2 have no extra-reward callback and are skipped.
            if (l instanceof IAdListener2) {
                ((IAdListener2) l).onAdExtraReward(emptyAdInfo);
            }
        });
    }

    @Override
    public void onAdClosed() {
        each(IAdListener::onAdClosed);
    }

    @Override
    public void onAdClicked() {
        each(IAdListener::onAdClicked);
    }

    @Override
    public void onVideoFinish() {
        each(IAdListener::onVideoFinish);
    }

    @Override
    public void onSkippedVideo() {
        each(IAdListener::onSkippedVideo);
    }

    @Override
    public void onStimulateSuccess() {
        each(IAdListener::onStimulateSuccess);
    }

    @Override
    public void onRewardFinish() {
        each(IAdListener::onRewardFinish);
    }
}
