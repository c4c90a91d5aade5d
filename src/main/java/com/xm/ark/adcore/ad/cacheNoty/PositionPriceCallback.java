package com.xm.ark.adcore.ad.cacheNoty;

/**
 * 缓存广告价格回调
 */
public interface PositionPriceCallback {

    /**
     * @param positionType 广告位类型
     * @param ecpm         该类型可用缓存广告的 ecpm
     */
    void onPriceUpdate(int positionType, double ecpm);
}
