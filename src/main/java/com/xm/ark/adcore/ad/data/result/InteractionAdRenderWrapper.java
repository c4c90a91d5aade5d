/*
 * Interstitial variant of NativeAdRenderWrapper. It adds the download-guide and countdown calls by
 * casting the wrapped render back to IInteractionAdRender.
 */
package com.xm.ark.adcore.ad.data.result;

import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;

/**
 * 包装接入方的插屏自渲染样式，交给需要自己容器的广告平台（广点通）
 */
public class InteractionAdRenderWrapper extends NativeAdRenderWrapper implements IInteractionAdRender {

    public InteractionAdRenderWrapper(IInteractionAdRender render) {
        super(render);
    }

    /**
     * The cast holds because the only constructor takes an IInteractionAdRender.
     */
    @Override
    public void setEnableDownloadGuide(boolean enable) {
        ((IInteractionAdRender) render).setEnableDownloadGuide(enable);
    }

    @Override
    public void renderCountdownTime(int time) {
        ((IInteractionAdRender) render).renderCountdownTime(time);
    }
}
