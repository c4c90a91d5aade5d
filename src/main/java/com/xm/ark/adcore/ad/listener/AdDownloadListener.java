/*
 * Download listener for openadsdk app-download ads. It keeps a reference to the AdLoader whose ad
 * started the download.
 */
package com.xm.ark.adcore.ad.listener;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 穿山甲广告的应用下载监听，属于某个广告加载器
 */
public class AdDownloadListener implements TTAppDownloadListener {

    // 下载的是这个加载器的广告
    private final AdLoader adLoader;

    public AdDownloadListener(AdLoader adLoader) {
        this.adLoader = adLoader;
    }
}
