/*
 * Loader that never fetches an ad: when loading starts, it records a load failure naming the ad
 * type, source type and platform, then moves straight on with loadNext; showing does nothing.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.FallbackAdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

/**
 * Desc: 加载时直接统计失败并继续加载下一个的广告加载类
 */
public class SourceAdLoader extends AdLoader {

    protected AdSource mAdSource;
    protected String mAdSourceType;
    protected String mAdPlateform;

    /**
     * A null source is replaced by a FallbackAdSource and its type is recorded as an empty string,
     * so getSource never returns null.
     */
    protected SourceAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener adListener, AdWorkerParams params, String tag) {
        super(context, source, positionConfigItem, adListener, params, tag);
        mAdSourceType = source != null ? source.getSourceType() : "";
        mAdPlateform = positionConfigItem.getAdPlatform();
        mAdSource = source != null ? source : new FallbackAdSource();
    }


    /**
     * Nothing to show, since no ad is ever loaded.
     */
    @Override
    protected void doShow(Activity activity) {

    }

    @Override
    public AdSource getSource() {
        return mAdSource;
    }

    /**
     * Reports ERROR as its source type.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.ERROR;
    }

    @Override
    public void loadAfterInit() {
        String logMessage = StringDecoder.decode("") + adType;
        loadFailStat(StringDecoder.decode("") + adType
                + StringDecoder.decode("") + mAdSourceType
                + StringDecoder.decode("") + mAdPlateform
                + StringDecoder.decode(""));
        // Passes control to the next loader once the failure is recorded.
        loadNext();
    }

}
