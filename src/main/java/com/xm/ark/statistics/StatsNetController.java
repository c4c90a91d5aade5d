/*
 * Delivers statistics events to StatisticsCacheManager. postEvent moves the work onto a
 * CommonCachedExecutors thread, while sendEventNow reports on the caller's thread, and both end in
 * the same reportEvent call.
 */
package com.xm.ark.statistics;

import android.content.Context;

import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import unnamed.StatisticsCacheManager;

public class StatsNetController extends BaseNetController {

    protected StatsNetController(Context context) {
        super(context);
    }



    public void postEvent(final String event, final JSONObject params) {
        CommonCachedExecutors.runInThread(() -> {
            runSendEvent(event, params);
        }) ;
    }

    private void runSendEvent(String event, JSONObject params) {
        sendEventNow(event, params);
    }

    public void sendEventNow(String event, JSONObject params) {
        StatisticsCacheManager.getInstance(mContext).reportEvent(event, params);
    }

    @Override
    protected String getFunName() {
        // Supplies the decoded function name this controller gives to BaseNetController.
        return StringDecoder.decode("");
    }

}
