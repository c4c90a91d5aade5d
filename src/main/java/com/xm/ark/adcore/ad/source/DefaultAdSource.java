/*
 * Ad platform with no external SDK: init marks it ready at once, and every ad type may be cached.
 */
package com.xm.ark.adcore.ad.source;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.adcore.core.SceneAdParams;

/**
 * 默认广告平台：无需第三方 SDK，初始化即就绪
 */
public class DefaultAdSource extends AdSource {

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        // There is no SDK to wait for, so ready is set synchronously inside init.
        initSucceed();
    }

    @Override
    public boolean canCache(int adType) {
        return true;
    }
}
