/*
 * Loads a fallback ad through the SourceAdLoader flow and, when loading fails, assembles an error
 * message naming the loader class, scene ad id, position id and platform.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.Locale;

/**
 * 保底广告
 */
public class FallbackAdLoader extends SourceAdLoader {

    protected FallbackAdLoader(Context mContext, AdSource adSource,
                               PositionConfigBean.PositionConfigItem adPlan, IAdListener listener, AdWorkerParams adParams, String adPosition) {
        super(mContext, adSource, adPlan, listener, adParams, adPosition);

        StringDecoder.decode("");
        String logMessage = StringDecoder.decode("") + sourceType;
    }

    @Override
    public void loadAfterInit() {
        super.loadAfterInit();
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    protected void onLoadAdFailed(String msg) {
        String platform;
        // adPlatform is used when sourceType is empty or equals a decoded constant; otherwise
        // sourceType itself names the platform.
        if (TextUtils.isEmpty(sourceType) || StringDecoder.decode("").equals(sourceType)) {
            platform = adPlatform;
        }
        else {
            platform = sourceType;
        }
        // Locale.CHINA keeps the formatting of the four arguments the same whatever the device
        // locale is.
        String errorMsg = String.format(Locale.CHINA, StringDecoder.decode(""),
                FallbackAdLoader.class.getSimpleName(),
                sceneAdId, positionId, platform);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
