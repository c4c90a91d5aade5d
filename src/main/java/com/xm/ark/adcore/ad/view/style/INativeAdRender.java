/*
 * Contract for a view that draws native ad data into a container it exposes to callers.
 */
package com.xm.ark.adcore.ad.view.style;

import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * 自渲染广告的样式：把广告数据画进自己的视图
 */
public interface INativeAdRender {

    ViewGroup getAdContainer();

    void setNativeDate(NativeAd<?> nativeAd);
}
