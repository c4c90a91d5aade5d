/*
 * Picks the ad loader for one ad source and position. It reads the source type and the configured
 * ad type, and returns null when the type does not match a fixed decoded name, compared ignoring
 * case. Otherwise it passes every argument unchanged to AdLoaderFactory3.create and returns that
 * result, which may itself be null.
 */
package com.xm.ark.kuaishoucore;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import unnamed.AdLoaderFactory3;

public class KuaiShouAdLoaderGenerator implements IAdComponentLoaderGenerator {
    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String loaderName) {
        String advertiserName = adSource != null ? adSource.getSourceType() : "";

        // -1 is kept when positionConfigItem is null, and is the value the later messages carry in
        // that case.
        int adType = -1;
        if (positionConfigItem != null) {
            adType = positionConfigItem.getAdType();
        }
        String loaderMessage = StringDecoder.decode("") + loaderName + StringDecoder.decode("");
        String sourceMessage = StringDecoder.decode("") + advertiserName + StringDecoder.decode("") + adType;
        // 广告商不匹配
        if (!advertiserName.equalsIgnoreCase(StringDecoder.decode(""))) {
            String mismatchMessage = StringDecoder.decode("") + advertiserName + StringDecoder.decode("");
            // Returning null tells the caller this generator has no loader for the source; no
            // listener is notified on this path.
            return null;
        }

        // All six arguments go through unchanged; callers must check the returned loader for null.
        AdLoader adLoader = AdLoaderFactory3.create(context, adSource, positionConfigItem, adListener, adWorkerParams, loaderName);
        if (adLoader != null) {
            String resultMessage = StringDecoder.decode("") + adLoader.getClass().getSimpleName();
        } else {
            String resultMessage = StringDecoder.decode("") + adType + StringDecoder.decode("");
        }

        return adLoader;
    }
}
