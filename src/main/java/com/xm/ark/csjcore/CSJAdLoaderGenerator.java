/*
 * Builds an ad loader for one ad source by checking that the source's type string matches a single
 * accepted type and, if so, passing every argument unchanged to AdLoaderFactory2.create. A null
 * AdSource is treated as an empty type and a null config item as ad type -1, so neither throws
 * before the type check.
 */
package com.xm.ark.csjcore;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import unnamed.AdLoaderFactory2;

public class CSJAdLoaderGenerator implements IAdComponentLoaderGenerator {

    private static final String TAG = StringDecoder.decode("");

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener listener, AdWorkerParams adWorkerParams,
                                 String adLoaderKey) {
        String adSourceType = (adSource != null ? adSource.getSourceType() : "");
        int adType = (positionConfigItem != null ? positionConfigItem.getAdType() : -1);
        String loaderKeyMsg = StringDecoder.decode("") + adLoaderKey + StringDecoder.decode("");

        String startRequestMsg = StringDecoder.decode("") + adSourceType + StringDecoder.decode("") + adType;

        // The match ignores case; any other type returns null without calling the factory, so
        // callers must read null as this generator not handling the source.
        if (!adSourceType.equalsIgnoreCase(StringDecoder.decode(""))) {
            String unsupportedMsg = StringDecoder.decode("") + adSourceType + StringDecoder.decode("");
            return null;
        }

        AdLoader loader = AdLoaderFactory2.create(context, adSource, positionConfigItem, listener, adWorkerParams, adLoaderKey);
        if (loader == null) {
            String resultMsg = StringDecoder.decode("") + adType + StringDecoder.decode("");
        } else {
            String resultMsg = StringDecoder.decode("") + loader.getClass().getSimpleName();
        }
        // The factory's result is returned as is, including null when it builds nothing for the ad
        // type.
        return loader;
    }
}
