/*
 * Base for native ad data built from one platform SDK object T. Subclasses supply the text and
 * image getters and the SDK-specific view registration, and call notifyAdClick and notifyAdShow
 * from the SDK callbacks so events reach mAdListener. AdLoader replaces mAdListener through
 * setAdListener in toEntity, so events go to the listener bound last. toJSONData gathers all the
 * getters into one JSON object.
 */
package com.xm.ark.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.core.IAdListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 自渲染（原生）广告数据，T 为广告 SDK 的原生广告对象
 */
public abstract class NativeAd<T> {

    protected T mNativeAdObj;

    /**
     * Cache slot for subclasses' getImageUrlList; stays null until first built.
     */
    protected List<String> mImageUrlList;

    /**
     * Replaced by setAdListener. While it is null, the notify methods do nothing.
     */
    protected IAdListener mAdListener;

    public NativeAd(T nativeAdObj, IAdListener adListener) {
        this.mNativeAdObj = nativeAdObj;
        this.mAdListener = adListener;
    }

    public void setAdListener(IAdListener adListener) {
        this.mAdListener = adListener;
    }

    /**
     * 把点击区域注册给广告 SDK
     */
    public void registerView(ViewGroup containerView, View clickView) {
        // Null arguments end the call without a word, so doRegister implementations can rely on
        // non-null input.
        if (containerView == null || clickView == null) {
            return;
        }
        doRegister(containerView, clickView);
    }

    public void registerView(ViewGroup containerView, List<View> clickViews) {
        // An empty list is dropped as well, so registration never happens without at least one
        // click view.
        if (containerView == null || clickViews == null || clickViews.isEmpty()) {
            return;
        }
        doRegister(containerView, clickViews);
    }

    protected abstract void doRegister(@NonNull ViewGroup containerView, @NonNull View clickView);

    protected abstract void doRegister(@NonNull ViewGroup containerView, @NonNull List<View> clickViews);

    protected void notifyAdClick() {
        if (mAdListener != null) {
            mAdListener.onAdClicked();
        }
    }

    protected void notifyAdShow() {
        if (mAdListener != null) {
            mAdListener.onAdShowed();
        }
    }

    public T getNativeAdObj() {
        return mNativeAdObj;
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrlList();

    public abstract String getBtnText();

    public abstract String getSource();

    public abstract String getSourceType();

    public abstract int getAdTag();

    /**
     * Returns null unless a subclass overrides it.
     */
    public String getAdTagUrl() {
        return null;
    }

    /**
     * 平台自带的视图（如视频），没有时为 null
     */
    public View getAdvancedView() {
        return null;
    }

    public boolean isIsApp() {
        return false;
    }

    /**
     * Does nothing by default.
     */
    public void unRegisterView() {
    }

    /**
     * 供网页使用的广告素材
     */
    public JSONObject toJSONData() {
        // Each getter is called once. A JSONException stops filling the remaining keys, and the
        // object built so far is returned.
        JSONObject json = new JSONObject();
        try {
            json.put("title", getTitle());
            json.put("description", getDescription());
            json.put("iconUrl", getIconUrl());
            json.put("btnText", getBtnText());
            json.put("source", getSource());
            json.put("sourceType", getSourceType());
            json.put("adTag", getAdTag());
            json.put("adTagUrl", getAdTagUrl());
            json.put("isApp", isIsApp());
            JSONArray images = new JSONArray();
            List<String> urls = getImageUrlList();
            // A null image list becomes an empty JSON array, so "imageUrlList" is always present.
            if (urls != null) {
                for (String url : urls) {
                    images.put(url);
                }
            }
            json.put("imageUrlList", images);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
