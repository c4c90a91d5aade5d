/*
 * Ad position and session details for statistics. Identity is defined by the position ids, the
 * position type, the session and the virtual position id. setSessionId also fills reqSessionId the
 * first time, so the request session is kept when the session later changes.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import androidx.annotation.Keep;

import java.util.Objects;

/**
 * 广告统计的广告位与会话信息
 */
@Keep
public class StatisticsAdBaseBean {

    private String adPosId;
    private String positionId;
    private String adPosDbId;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String vAdPosId;
    private String vAdPosName;
    private String sessionId;
    /**
     * Holds the first non-null value passed to setSessionId, unless it is set directly. Later
     * changes to sessionId do not touch it.
     */
    private String reqSessionId;
    private String loadMode;
    private String cachePoolStrWhenAdShow;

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

    public String getvAdPosId() {
        return vAdPosId;
    }

    public void setvAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getvAdPosName() {
        return vAdPosName;
    }

    public void setvAdPosName(String vAdPosName) {
        this.vAdPosName = vAdPosName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        // Only fills reqSessionId while it is null. For example, setSessionId("a") then
        // setSessionId("b") leaves sessionId "b" and reqSessionId "a". Calling
        // setReqSessionId(null) lets the next session id fill it again.
        if (reqSessionId == null) {
            reqSessionId = sessionId;
        }
    }

    public String getReqSessionId() {
        return reqSessionId;
    }

    /**
     * Overrides the filled-in value at any time, including after setSessionId.
     */
    public void setReqSessionId(String reqSessionId) {
        this.reqSessionId = reqSessionId;
    }

    public String getLoadMode() {
        return loadMode;
    }

    public void setLoadMode(String loadMode) {
        this.loadMode = loadMode;
    }

    public String getCachePoolStrWhenAdShow() {
        return cachePoolStrWhenAdShow;
    }

    public void setCachePoolStrWhenAdShow(String cachePoolStrWhenAdShow) {
        this.cachePoolStrWhenAdShow = cachePoolStrWhenAdShow;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because the check uses instanceof, a subclass instance can compare equal to this class
        // when the five identity fields match.
        if (!(o instanceof StatisticsAdBaseBean)) return false;
        StatisticsAdBaseBean that = (StatisticsAdBaseBean) o;
        // Names, db id, request session, load mode and the cache-pool string are ignored. Two
        // beans for the same position and session are therefore equal even if those fields differ.
        return adPositionType == that.adPositionType && Objects.equals(adPosId, that.adPosId)
                && Objects.equals(positionId, that.positionId) && Objects.equals(sessionId, that.sessionId)
                && Objects.equals(vAdPosId, that.vAdPosId);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares. If any of them changes while the bean
        // is held in a HashSet or used as a HashMap key, later lookups will miss it.
        return Objects.hash(adPosId, positionId, adPositionType, sessionId, vAdPosId);
    }
}
