package com.qq.e.comm.managers.setting;

/*
 * Stand-in for the Tencent GDT ad SDK (not served; an ad service): only the members the app calls. See ads/splash/SplashAD.
 */
public final class GlobalSetting {
    private GlobalSetting() {
    }

    /**
     * Dropped here; the SDK honours this consent flag.
     */
    public static void setAgreePrivacyStrategy(boolean agree) {
    }
}
