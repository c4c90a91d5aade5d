package com.qq.e.ads.cfg;

/*
 * Stand-in for the Tencent GDT ad SDK (not served; an ad service): only the members the app calls. See ads/splash/SplashAD.
 */
public final class MultiProcessFlag {
    private MultiProcessFlag() {
    }

    public static void setMultiProcess(boolean multiProcess) {
    }
}
