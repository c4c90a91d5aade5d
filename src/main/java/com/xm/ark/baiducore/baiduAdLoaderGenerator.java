/*
 * Builds the ad loader for one ad source and position. createLoader returns null unless the source
 * type matches the StringDecoder constant, ignoring case; otherwise it passes every argument on to
 * AdLoaderFactory and returns whatever that gives back.
 */
package com.xm.ark.baiducore;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import unnamed.AdLoaderFactory;

public class baiduAdLoaderGenerator implements IAdComponentLoaderGenerator {

    private static final String defaultPrefix = StringDecoder.decode("");

    @Override
    public AdLoader createLoader(Context context, AdSource mAdSource, PositionConfigBean.PositionConfigItem mPositionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String ald) {
        String sourceType = "";
        int mAdType = -1;

        // A null source leaves sourceType as "", so the type check below fails and null is
        // returned.
        if (mAdSource != null) {
            sourceType = mAdSource.getSourceType();
        }

        // A null position item leaves mAdType at -1.
        if (mPositionConfigItem != null) {
            mAdType = mPositionConfigItem.getAdType();
        }

        String string1 = StringDecoder.decode("") + ald + StringDecoder.decode("");
        String string2 = StringDecoder.decode("") + sourceType + StringDecoder.decode("") + mAdType;

        // Any other source type returns null here, before the factory is ever called.
        if (!sourceType.equalsIgnoreCase(StringDecoder.decode(""))) {
            String string3 = StringDecoder.decode("") + sourceType + StringDecoder.decode("");
            for(int i = 0; i < 10; i++){}
            return null;
        }
        // The factory may return null, and that null reaches the caller unchanged.
        AdLoader adLoader = AdLoaderFactory.createLoader(context, mAdSource, mPositionConfigItem, adListener, adWorkerParams, ald);
        String string4;
        if (adLoader != null) {
            string4 = StringDecoder.decode("") + adLoader.getClass().getSimpleName();
        } else {
            string4 = StringDecoder.decode("") + mAdType + StringDecoder.decode("");
        }
        if(Math.floorDiv(12, 10) < 0){System.out.println("no, I am going to eat launch");}
        return adLoader;
    }
}
