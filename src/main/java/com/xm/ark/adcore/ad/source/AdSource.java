/*
 * Base for an ad platform. A subclass names itself, starts its SDK in init and calls initSucceed
 * when that is done, after which isReady reports true. The per-ad-type answers (canCache,
 * isVideoAd) default to false, and the other hooks do nothing until a subclass overrides them.
 */
package com.xm.ark.adcore.ad.source;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;

/**
 * 广告平台（广告 SDK）：负责 SDK 初始化，并回答该平台的广告类型能力
 */
public abstract class AdSource {

    // 首个页面启动时需要处理（如申请权限）
    protected boolean needHandleActivityStart = true;

    /**
     * Only initSucceed writes this field, and it only ever sets it to true, so once ready a source
     * stays ready. It is volatile so that a thread reading isReady sees an init that finished on
     * another thread.
     */
    private volatile boolean ready;

    /**
     * 广告平台标识
     */
    public abstract String getSourceType();

    /**
     * 初始化广告 SDK，成功后调用 {@link #initSucceed()}
     */
    public abstract void init(Context context, SceneAdParams params);

    public boolean isReady() {
        return ready;
    }

    protected void initSucceed() {
        ready = true;
    }

    public void initWhenActivityStart(Activity activity) {
    }

    /**
     * 该广告类型的广告是否可以缓存
     */
    public boolean canCache(int adType) {
        return false;
    }

    /**
     * 该广告类型是否为视频广告
     */
    public boolean isVideoAd(int adType) {
        return false;
    }

    /**
     * 个性化推荐开关
     */
    public void personalEnable(boolean enable) {
    }

    public String getVersionName() {
        return "";
    }

    public int getVersionCode() {
        return 0;
    }
}
