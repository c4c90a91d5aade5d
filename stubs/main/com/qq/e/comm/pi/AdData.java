package com.qq.e.comm.pi;

/*
 * Stand-in for the Tencent GDT ad SDK (not served; an ad service): only the members the app calls. See ads/splash/SplashAD.
 */
public interface AdData {
    int getECPM();

    String getECPMLevel();
}
