package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/*
 * Stand-in for the Tencent GDT ad SDK (not served; an ad service): only the members the app calls. See ads/splash/SplashAD.
 */
public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();
}
