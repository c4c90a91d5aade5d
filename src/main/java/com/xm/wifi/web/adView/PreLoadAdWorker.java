/*
 * Ad worker built on SafeAdWorker with the same constructor arguments; it adds only a way to set
 * the entrance and source path used when the ad is shown.
 */
package com.xm.wifi.web.adView;

import android.app.Activity;

import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;

/**
 * 预加载的广告：先 startLoad 加载，需要时 showAd 展示；广告关闭时（CommonApp.isAdDisabled）直接回调失败
 */
public class PreLoadAdWorker extends SafeAdWorker {

    public PreLoadAdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        super(activity, request, params, listener);
    }

    /** 展示时上报的活动入口和来源 */
    public void setShowParams(String activityEntrance, String activitySource) {
        // A new SceneAdPath is made on each call, so the latest values replace earlier ones.
        SceneAdPath path = new SceneAdPath();
        path.setActivityEntrance(activityEntrance);
        path.setActivitySource(activitySource);
        setAdPath(path);
    }
}
