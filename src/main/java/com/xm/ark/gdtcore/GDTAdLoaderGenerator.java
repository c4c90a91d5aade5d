/*
 * Builds an ad loader for a position, but only when the ad source's type matches one expected type
 * string, compared without regard to case. For any other type it returns null and never calls the
 * factory. When the type matches, creation goes to AdLoaderFactory4 with every argument passed
 * through unchanged, and that result, possibly null, is returned.
 */
package com.xm.ark.gdtcore;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import unnamed.AdLoaderFactory4;

/**
 * 广点通广告工厂
 */
public class GDTAdLoaderGenerator implements IAdComponentLoaderGenerator {
    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener spreadAdListener, AdWorkerParams workerParams, String adSdkSource) {

        // A null source gives an empty type and a null config item gives -1, so the steps below
        // never dereference either argument.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;

        String TAG = StringDecoder.decode("") + adSdkSource + StringDecoder.decode("");
        String loadInfo = StringDecoder.decode("") + sourceType + StringDecoder.decode("") + adType;

        // A mismatch ends the method here with null.
        if (!sourceType.equalsIgnoreCase(StringDecoder.decode(""))) {
            String message = StringDecoder.decode("") + sourceType + StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        // Receives the original, possibly null, adSource and positionConfigItem, not the defaults
        // computed above.
        AdLoader adLoader = AdLoaderFactory4.createLoader(context, adSource, positionConfigItem, spreadAdListener, workerParams, adSdkSource);
        if (adLoader != null) {
            String message = StringDecoder.decode("") + adLoader.getClass().getSimpleName();
        } else {
            String message = StringDecoder.decode("") + adType + StringDecoder.decode("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return adLoader;
    }
}
