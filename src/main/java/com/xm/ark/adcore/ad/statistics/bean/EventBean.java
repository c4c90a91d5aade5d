/*
 * Base bean for ad events, with plain getters and setters for an ad position's identifiers, names,
 * limits, session, source, placement, strategy and eCPM. One extra key/value pair rides along
 * through setExtra. getAdSourceId and getAdPlacementId are second names for the source and
 * placement ids.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import androidx.annotation.Keep;

/**
 * 广告事件的广告位信息
 */
@Keep
public class EventBean {

    /**
     * All fields start null or 0 until set; nothing is validated or derived here.
     */
    private String adPosId;
    private String positionId;
    private String adPosDbId;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String vAdPosId;
    private String vAdPosName;
    private int showLimit;
    private int ecpmLimit;
    private String sessionId;
    private String sourceId;
    private String placementId;
    private String stgId;
    /**
     * extraKey and extraValue form one slot that setExtra always writes together, so the bean can
     * hold only one extra pair at a time.
     */
    private String extraKey;
    private String extraValue;
    private double adEcpm;

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getAdPosDbId() {
        return adPosDbId;
    }

    public void setAdPosDbId(String adPosDbId) {
        this.adPosDbId = adPosDbId;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getVAdPosName() {
        return vAdPosName;
    }

    public void setVAdPosName(String vAdPosName) {
        this.vAdPosName = vAdPosName;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    public int getEcpmLimit() {
        return ecpmLimit;
    }

    public void setEcpmLimit(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getExtraKey() {
        return extraKey;
    }

    public String getExtraValue() {
        return extraValue;
    }

    /**
     * Overwrites both halves of the slot. Subclasses such as AdTrackBean call this from their
     * setters, so a later call replaces the earlier pair rather than adding to it.
     */
    public void setExtra(String key, String value) {
        this.extraKey = key;
        this.extraValue = value;
    }

    /**
     * Returns the same sourceId field as getSourceId, so setSourceId changes both.
     */
    public String getAdSourceId() {
        return sourceId;
    }

    /**
     * Same field as getPlacementId; there is no separate ad placement id.
     */
    public String getAdPlacementId() {
        return placementId;
    }

    public double getAdEcpm() {
        return adEcpm;
    }

    public void setAdEcpm(double adEcpm) {
        this.adEcpm = adEcpm;
    }
}
