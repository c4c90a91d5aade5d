package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 接入方自定义的自渲染广告样式
 */
public interface INativeAdRenderFactory {

    /**
     * @param defaultRender 广告位默认的渲染，接入方可不用
     */
    INativeAdRender getNativeAdRender(int adStyle, Context context, ViewGroup container, INativeAdRender defaultRender);
}
