/*
 * Carries the options for one ad load: the scene, the ViewGroup the ad is shown in, draw-video
 * button colors and tip text, a custom native render factory, cache flags, marquee and
 * splash-animation switches, and event data for statistics. Most members are plain getters and
 * setters with no checks. The event-data JSON is the one stateful part: setEventDataJsonObject
 * merges into an object already held, markFromAdNotice creates it on demand and adds a flag, and
 * resetEventDataJsonObject drops it so the next set starts over.
 */
package com.xm.ark.adcore.core;

import android.view.ViewGroup;

import com.xm.ark.adcore.ad.view.style.INativeAdRenderFactory;
import com.xm.ark.sensorsdata.StatisticsDataAUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWorkerParams {

    /**
     * 业务场景
     */
    private String adScene;
    /**
     * 广告展示的容器
     */
    private ViewGroup bannerContainer;
    /**
     * 视频广告按钮的颜色
     */
    private int[] drawVideoBtnColors;
    /**
     * 视频广告按钮的文字颜色
     */
    private int drawVideoBtnTextColor;
    /**
     * 事件数据
     */
    private JSONObject eventDataJsonObject;
    /**
     * 自定义样式
     */
    private INativeAdRenderFactory cusStyleRenderFactory;
    /**
     * 广告提示语
     */
    private String videoTips;
    /**
     * 是否展示跑马灯
     */
    private boolean disPlayMarquee;
    /**
     * 是否使用缓存
     */
    private boolean isUseCache;
    /**
     * 是否强制缓存
     */
    private boolean forceCache;

    /**
     * 是否显示穿山甲开屏的动画
     */
    private boolean shouldShowTTSplashAnim;

    public String getAdScene() {
        return adScene;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public int[] getDrawVideoBtnColors() {
        return drawVideoBtnColors;
    }

    /**
     * Stores the caller's array as is, and the getter returns that same array, so later writes by
     * either side are seen by the other.
     */
    public void setDrawVideoBtnColors(int[] drawVideoBtnColors) {
        this.drawVideoBtnColors = drawVideoBtnColors;
    }

    public int getDrawVideoBtnTextColor() {
        return drawVideoBtnTextColor;
    }

    public void setDrawVideoBtnTextColor(int drawVideoBtnTextColor) {
        this.drawVideoBtnTextColor = drawVideoBtnTextColor;
    }

    public JSONObject getEventDataJsonObject() {
        return eventDataJsonObject;
    }

    /**
     * Only the first call, or the first after resetEventDataJsonObject, keeps the argument itself.
     * After that the field keeps its existing instance and both objects are handed to
     * StatisticsDataAUtils.copyAll, so a JSONObject fetched earlier from the getter stays the live
     * one.
     */
    public void setEventDataJsonObject(JSONObject eventDataJsonObject) {
        if (this.eventDataJsonObject == null) {
            this.eventDataJsonObject = eventDataJsonObject;
        } else {
            StatisticsDataAUtils.copyAll(eventDataJsonObject, this.eventDataJsonObject);
        }
    }

    public INativeAdRenderFactory getCusStyleRenderFactory() {
        return cusStyleRenderFactory;
    }

    public void setCusStyleRenderFactory(INativeAdRenderFactory cusStyleRenderFactory) {
        this.cusStyleRenderFactory = cusStyleRenderFactory;
    }

    public String getVideoTips() {
        return videoTips;
    }

    public void setVideoTips(String videoTips) {
        this.videoTips = videoTips;
    }

    public boolean isDisPlayMarquee() {
        return disPlayMarquee;
    }

    public void setDisPlayMarquee(boolean disPlayMarquee) {
        this.disPlayMarquee = disPlayMarquee;
    }

    public boolean isUseCache() {
        return isUseCache;
    }

    public void setUseCache(boolean useCache) {
        isUseCache = useCache;
    }

    public boolean isForceCache() {
        return forceCache;
    }

    public void setForceCache(boolean forceCache) {
        this.forceCache = forceCache;
    }

    public boolean isShouldShowTTSplashAnim() {
        return shouldShowTTSplashAnim;
    }

    public void setShouldShowTTSplashAnim(boolean shouldShowTTSplashAnim) {
        this.shouldShowTTSplashAnim = shouldShowTTSplashAnim;
    }

    /**
     * Creates the event object if none is held, so the flag is not lost, and stores true under a
     * decoded key. Because the object now exists, a later setEventDataJsonObject merges into it
     * instead of replacing it. A JSONException is only printed.
     */
    public void markFromAdNotice() {
        if (eventDataJsonObject == null) {
            eventDataJsonObject = new JSONObject();
        }
        try {
            eventDataJsonObject.put(StringDecoder.decode(""), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * After this, the next setEventDataJsonObject adopts its argument instead of merging.
     */
    public void resetEventDataJsonObject() {
        eventDataJsonObject = null;
    }
}
