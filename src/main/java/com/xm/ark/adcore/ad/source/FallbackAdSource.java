/*
 * Fallback platform whose init does nothing, so it never calls initSucceed and isReady stays
 * false.
 */
package com.xm.ark.adcore.ad.source;

import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;

/**
 * 加载器没有广告平台时使用的兜底平台
 */
public class FallbackAdSource extends AdSource {

    @Override
    public String getSourceType() {
        return "";
    }

    @Override
    public void init(Context context, SceneAdParams params) {
    }
}
