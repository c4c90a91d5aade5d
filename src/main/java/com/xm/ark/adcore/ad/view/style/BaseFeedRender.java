/*
 * Feed style that adds nothing to BaseNativeAdRender; subclasses supply the layout and its views.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 信息流自渲染样式
 */
public abstract class BaseFeedRender extends BaseNativeAdRender {

    public BaseFeedRender(Context context, ViewGroup container) {
        super(context, container);
    }
}
