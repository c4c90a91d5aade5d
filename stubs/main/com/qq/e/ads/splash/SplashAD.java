package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.GdtAd;

import standin.ads.StandInAds;

/*
 * Stand-in for the Tencent GDT ad SDK (not served; an ad service): only the members the app calls.
 * Every load answers on the main thread through the listener it is given, with an ad for the position id; the ad shows
 * as a plain view (splash, banner, express) or a dialog over the activity (interstitial, reward video) and reports its
 * show when on screen, a click when its view is clicked, its close when the skip or close button is pressed or the
 * dialog dismissed. A reward video closed after its show counts as watched to the end.
 * No prices: getECPM() answers -1 and getECPMLevel() "", as the SDK does outside its own bidding.
 */
public class SplashAD extends GdtAd {

    private final Context context;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener, fetchDelay, null);
    }

    /**
     * fetchDelay is ignored; the SDK uses it as the fetch timeout.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        super(posId);
        this.context = context;
        this.listener = listener;
    }

    /** Loads without showing: answers with the time the ad expires (in half an hour). */
    public void fetchAdOnly() {
        StandInAds.post(() -> listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L));
    }

    public void showAd(ViewGroup container) {
        View[] view = new View[1];
        // No countdown: onADTick never fires and only Skip dismisses, while the SDK's splash
        // dismisses itself when its count ends.
        view[0] = StandInAds.withButton(context, label(), listener::onADClicked, "Skip", () -> {
            container.removeView(view[0]);
            listener.onADDismissed();
        });
        container.addView(view[0], new ViewGroup.LayoutParams(-1, -1));
        StandInAds.whenShown(view[0], () -> {
            listener.onADPresent();
            listener.onADExposure();
        });
    }
}
