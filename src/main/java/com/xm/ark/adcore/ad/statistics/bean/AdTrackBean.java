/*
 * Tracking event for one ad position across prepare, get and show. It adds strategy, cache, eCPM,
 * show result and timing fields to the position data in EventBean. setShowCode and setHasAd also
 * copy their value into the parent's single extra key/value slot.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import androidx.annotation.Keep;

/**
 * AdWorker 的广告位跟踪事件：准备、获取、展示
 */
@Keep
public class AdTrackBean extends EventBean {

    private String stgName;
    private String crowdId;
    // -1 未确定，1 来自缓存
    private int cacheType;
    private double adEcpmReveal;
    private boolean showSuccess;
    private int showCode;
    private String showMessage;
    private long prepareTime;
    private long getTime;
    private boolean hasAd;
    private String adScene;

    public String getStgName() {
        return stgName;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public int getCacheType() {
        return cacheType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public double getAdEcpmReveal() {
        return adEcpmReveal;
    }

    public void setAdEcpmReveal(double adEcpmReveal) {
        this.adEcpmReveal = adEcpmReveal;
    }

    public boolean isShowSuccess() {
        return showSuccess;
    }

    public void setShowSuccess(boolean showSuccess) {
        this.showSuccess = showSuccess;
    }

    public int getShowCode() {
        return showCode;
    }

    public void setShowCode(int showCode) {
        this.showCode = showCode;
        // Shares EventBean's one extra slot with setHasAd. Calling setShowCode(3) and then
        // setHasAd(true) leaves extraKey "has_ad" and extraValue "true", so whichever setter runs
        // last is the one reported as extra.
        setExtra("show_code", String.valueOf(showCode));
    }

    public String getShowMessage() {
        return showMessage;
    }

    public void setShowMessage(String showMessage) {
        this.showMessage = showMessage;
    }

    public long getPrepareTime() {
        return prepareTime;
    }

    public void setPrepareTime(long prepareTime) {
        this.prepareTime = prepareTime;
    }

    public long getGetTime() {
        return getTime;
    }

    public void setGetTime(long getTime) {
        this.getTime = getTime;
    }

    public boolean isHasAd() {
        return hasAd;
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
        // Stored as the text "true" or "false" under the key "has_ad", replacing any show_code
        // extra that was set earlier.
        setExtra("has_ad", String.valueOf(hasAd));
    }

    public String getAdScene() {
        return adScene;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }
}
