/*
 * Delegating INativeAdRender that passes both calls unchanged to the wrapped render. Subclasses
 * extend it to add platform-specific calls on the same render.
 */
package com.xm.ark.adcore.ad.data.result;

import android.view.ViewGroup;

import com.xm.ark.adcore.ad.view.style.INativeAdRender;

/**
 * 包装接入方的自渲染样式，交给需要自己容器的广告平台（广点通）
 */
public class NativeAdRenderWrapper implements INativeAdRender {

    /**
     * Never reassigned; InteractionAdRenderWrapper casts it to its wider type.
     */
    protected final INativeAdRender render;

    public NativeAdRenderWrapper(INativeAdRender render) {
        this.render = render;
    }

    @Override
    public ViewGroup getAdContainer() {
        return render.getAdContainer();
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        render.setNativeDate(nativeAd);
    }
}
