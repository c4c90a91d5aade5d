package com.qq.e.ads;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;

/*
 * Stand-in for the Tencent GDT ad SDK (not served; an ad service): only the members the app calls. See ads/splash/SplashAD.
 */
public abstract class GdtAd implements IBidding, AdData {

    protected final String posId;

    protected GdtAd(String posId) {
        this.posId = posId;
    }

    protected String label() {
        return "GDT ad " + posId;
    }

    /** No price: -1, as the SDK answers outside its own bidding. */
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

    /**
     * Does nothing here; the SDK's destroy frees the ad.
     */
    public void destroy() {
    }
}
