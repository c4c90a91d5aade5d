/*
 * Immutable record of a loaded ad: its source type enum, source name, position id and eCPM price.
 * Every value is set once in the constructor and only read after that.
 */
package com.xm.ark.adcore.ad.data;

import com.xm.ark.adcore.global.AdSourceType;

/**
 * 已加载广告的信息
 */
public class AdDataInfo {

    private final AdSourceType adType;
    private final String sourceType;
    private final String positionId;
    /**
     * Price value passed in by the creator; it is not checked or rounded here.
     */
    private final double ecpm;

    public AdDataInfo(AdSourceType adType, String sourceType, String positionId, double ecpm) {
        this.adType = adType;
        this.sourceType = sourceType;
        this.positionId = positionId;
        this.ecpm = ecpm;
    }

    public AdSourceType getAdType() {
        return adType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getPositionId() {
        return positionId;
    }

    public double getEcpm() {
        return ecpm;
    }
}
