/*
 * Pairs a loaded HdAdBean with an optional click callback and exposes its display fields. bindView
 * reports the impression right away and installs a click listener. On click, the listener reports
 * the click, launches the jump protocol and then tells the callback.
 */
package com.xm.ark.adcore.ad.adsources.hudong_ad.data;

import android.view.View;

import com.xm.ark.adcore.core.AdSdkEntry;

import unnamed.HdAdCallback;
import unnamed.HdAdManager;

/**
 * 一条已加载的互动广告：绑定到视图后上报曝光，点击时上报并执行跳转
 */
public class HdAdData {

    private final HdAdBean bean;
    private final HdAdCallback callback;

    public HdAdData(HdAdBean bean, HdAdCallback callback) {
        this.bean = bean;
        this.callback = callback;
    }

    public String getImage() {
        return bean.getImage();
    }

    public String getName() {
        return bean.getName();
    }

    public String getValue() {
        return bean.getValue();
    }

    public void bindView(View view) {
        // The impression is requested on every bindView call, so binding the same ad again reports
        // it again.
        HdAdManager.getInstance(view.getContext()).requestUrl(bean.getShowUrl());
        // Replaces any click listener already on the view.
        view.setOnClickListener(v -> {
            HdAdManager.getInstance(v.getContext()).requestUrl(bean.getClickUrl());
            AdSdkEntry.handleLaunch(v.getContext(), bean.getJumpProtocol());
            // The callback is optional; a null callback still gets reporting and the jump.
            if (callback != null) {
                callback.onAdClick();
            }
        });
    }
}
