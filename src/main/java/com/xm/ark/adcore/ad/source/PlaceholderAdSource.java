/*
 * Keeps only a platform identifier supplied by the caller. init does nothing, so the source never
 * becomes ready, and all ad-type checks answer false.
 */
package com.xm.ark.adcore.ad.source;

import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;

/**
 * 未集成或无法创建的广告平台的占位：保留平台标识，从不就绪
 */
public class PlaceholderAdSource extends AdSource {

    private final String sourceType;

    public PlaceholderAdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public void init(Context context, SceneAdParams params) {
    }
}
