/*
 * A controller that accepts only loaders supporting cache and never shows an ad itself: showAd
 * does nothing and isReady reports false. When a loader becomes ready it is cached under
 * workerKey. If an observable exists, the loader is also detached from its old list and inserted
 * into this group, and then the superclass notification runs.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

/**
 * <p>只接收支持缓存的广告加载器，自身不展示广告
 */
public class PreloadAdLoaderStratifyGroup extends AdLoaderController {

    /**
     * The switch description comes from the first enabled switch in the order preload, preload
     * cache, fallback, auto preload. Auto preload also replaces the log tag, and when none is
     * enabled the description is empty.
     */
    public PreloadAdLoaderStratifyGroup(LoaderRequest config) {
        //初始化相关配置
        super(config);
        String logTag = StringDecoder.decode("");
        String abSwitchDesc;
        if (AdSwitchConfig.isPreloadEnabled()) {
            abSwitchDesc = StringDecoder.decode("");
        } else if (AdSwitchConfig.isPreloadCacheEnabled()) {
            abSwitchDesc = StringDecoder.decode("");
        } else if (AdSwitchConfig.isFallbackEnabled()) {
            abSwitchDesc = StringDecoder.decode("");
        } else if (AdSwitchConfig.isAutoPreloadEnabled()) {
            abSwitchDesc = StringDecoder.decode("");
            logTag = StringDecoder.decode("");
        } else {
            abSwitchDesc = "";
        }
        logPrefix = logTag +
                StringDecoder.decode("") +
                adPlatform + StringDecoder.decode("") +
                config.getPositionId() + StringDecoder.decode("") +
                adTypeCode + StringDecoder.decode("") +
                abSwitchDesc +
                StringDecoder.decode("");
    }

    /**
     * Show requests on this group are ignored; it only fills the cache.
     */
    @Override
    public void showAd(Activity activity, final int position) {

    }

    @Override
    public boolean isReady() {
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // Always false, so callers never pick this group for display.
        return false;
    }

    @Override
    public void addLoader(AdLoader adLoader) {
        // Loaders without cache support are dropped before reaching the superclass list.
        if (!adLoader.isSupportCache()) {
            String logMessage = logPrefix + adLoader + StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        super.addLoader(adLoader);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Every loader is reported as unavailable.
     */
    protected boolean isLoaderAvailable(AdLoader loader) {
        return false;
    }

    @Override
    protected void notifyLoaderReady(AdLoader adLoader) {
        // Without an observable the loader is only cached and is not inserted into this group's
        // list.
        if (observable == null) {
            //先缓存起来
            cacheLoader(workerKey, adLoader);
        } else {
            //从旧的链表清除该 adLoader 对象
            detachLoader(adLoader, false);
            //重新缓存
            cacheLoader(workerKey, adLoader);
            // Inserted after re-caching, so the loader sits in this group's list as well as in the
            // cache.
            insertLoader(adLoader);
        }
        // Runs in both branches, after caching, so the superclass sees the loader already stored.
        super.notifyLoaderReady(adLoader);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
