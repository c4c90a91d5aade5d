package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;

import java.util.Map;

import standin.ads.StandInAds;

/*
 * Stand-in for the Tencent GDT ad SDK (not served; an ad service): only the members the app calls. See ads/splash/SplashAD.
 */
public class UnifiedBannerView extends FrameLayout implements IBidding, AdData {

    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener,
                             Map<String, String> params, String token) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignored: this stub never reloads, where the SDK refreshes the banner every given number of
     * seconds.
     */
    public void setRefresh(int seconds) {
    }

    /** Loads into this view: exposed when on screen, clicked when clicked, closed by its close button. */
    public void loadAD() {
        // Never calls onNoAD, which the SDK calls when no ad is served.
        StandInAds.post(() -> {
            removeAllViews();
            addView(StandInAds.withButton(getContext(), "GDT ad " + posId, listener::onADClicked, "Close", () -> {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(this);
                }
                listener.onADClosed();
            }));
            StandInAds.whenShown(this, listener::onADExposure);
            listener.onADReceive();
        });
    }

    @Override
    public int getECPM() {
        return -1;
    }

    @Override
    public String getECPMLevel() {
        return "";
    }

    @Override
    public void sendWinNotification(int price) {
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
    }

    public void destroy() {
        removeAllViews();
    }
}
