package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.GdtAd;
import com.qq.e.ads.cfg.VideoOption;

import java.util.Map;

import standin.ads.StandInAds;

/*
 * Stand-in for the Tencent GDT ad SDK (not served; an ad service): only the members the app calls. See ads/splash/SplashAD.
 */
public class UnifiedInterstitialAD extends GdtAd {

    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
                                 Map<String, String> params, String token) {
        super(posId);
        this.listener = listener;
    }

    /** The stand-in's ads have no video: the media listener is never called. */
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void setVideoOption(VideoOption option) {
    }

    /**
     * Always succeeds here: onNoAD and onRenderFail never fire, though the SDK sends them when no
     * ad is served or rendered.
     */
    public void loadAD() {
        StandInAds.post(() -> {
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show(Activity activity) {
        StandInAds.fullScreen(activity, label(), () -> {
            listener.onADOpened();
            listener.onADExposure();
        }, listener::onADClicked, listener::onADClosed);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }
}
