/*
 * Extends the native ad render contract with a download-guide switch and countdown drawing.
 */
package com.xm.ark.adcore.ad.view.style;

/**
 * 插屏类自渲染样式：另有下载引导开关和倒计时
 */
public interface IInteractionAdRender extends INativeAdRender {

    void setEnableDownloadGuide(boolean enable);

    void renderCountdownTime(int time);
}
