/*
 * Registers the Kuaishou ad network as an AdSource. init reads the app id, key and web key from
 * SceneAdParams; when the id is empty it falls back to the first key listed for this source. Only
 * then does it build an SdkConfig, start KsAdSDK and call initSucceed. If no app id is found, init
 * returns early and initSucceed is never called. The other overrides mark which ad types are
 * video, refuse caching, and pass the personalised-recommendation switch on to the SDK.
 */
package com.xm.ark.kuaishoucore;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

/**
 * 快手广告源
 */
public class KuaiShouSource extends AdSource {


    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {

        String tag = StringDecoder.decode("");

        String appId = sceneAdParams.getKuaiShouAppId();
        String appKey = sceneAdParams.getkuaiShouAppKey();
        String appWebKey = sceneAdParams.getkuaiShouAppWebKey();
        //备用
        if (TextUtils.isEmpty(appId)) {
            // The fallback list is looked up by the decoded tag and only its first entry is used;
            // a null or empty list leaves appId empty.
            List<String> ideas = sceneAdParams.getKeysByAdSource(tag);
            if (ideas != null && ideas.size() > 0) {
                appId = ideas.get(0);
            }
        }
        if (TextUtils.isEmpty(appId)) {
            StringDecoder.decode("");
            return;
        }
        // A null key or web key becomes an empty string before reaching the builder; notifications
        // are switched on and debug follows the scene params.
        SdkConfig build = new SdkConfig.Builder()
                .appId(appId)
                .appName(sceneAdParams.getAppName())
                .showNotification(true)
                .debug(sceneAdParams.isDebug())
                .appKey(appKey == null ? "" : appKey)
                .appWebKey(appWebKey == null ? "" : appWebKey)
                .build();
        KsAdSDK.init(context, build);
        // Runs straight after KsAdSDK.init returns, so an exception thrown from init skips it.
        initSucceed();

    }

    @Override
    public boolean isVideoAd(int adType) {
        // Ad types 1 and 2 count as video; every other value, including -1, does not.
        return adType == 1 || adType == 2;
    }

    @Override
    public boolean canCache(int adType) {
        // Caching is refused for every ad type.
        return false;
    }

    @Override
    public void personalEnable(boolean enable) {
        // The base class is updated first, then the same flag goes to the SDK.
        super.personalEnable(enable);
        KsAdSDK.setPersonalRecommend(enable);
    }
}
