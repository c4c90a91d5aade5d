/*
 * Clears cached session data and reports completion. start wipes SessionCache, resets the network
 * base URL, posts a RefreshEvent and then notifies the SettingCallback unless destroy has already
 * run.
 */
package com.quavafen.stepaward.module.setting;

import android.content.Context;

import com.quavafen.stepaward.business.event.RefreshEvent;
import com.obraren.tool.network.RequestParams;

import org.greenrobot.eventbus.EventBus;

import unnamed.ResponseCallback;
import unnamed.SessionCache;

public class SettingPresenter implements ResponseCallback {

    private SettingCallback listener;

    /**
     * Set by destroy; start checks it so the listener that destroy nulled is never called.
     */
    private boolean destroyed;

    public SettingPresenter(Context context, SettingCallback listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        destroyed = true;
        listener = null;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void start() {
        SessionCache.clearAll();
        RequestParams.setBaseUrl("");

        EventBus.getDefault().post(new RefreshEvent(4));

        if (!destroyed) {
            listener.onComplete();
        }
    }
}
