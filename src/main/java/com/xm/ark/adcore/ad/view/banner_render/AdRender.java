/*
 * Contract for drawing a native ad's data into a view when the ad is shown.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import com.xm.ark.adcore.ad.data.result.NativeAd;

public interface AdRender {
    /**
     * 展现的时候的渲染接口
     *
     * @param data 数据对象
     */
    void render(NativeAd<?> data);
}
