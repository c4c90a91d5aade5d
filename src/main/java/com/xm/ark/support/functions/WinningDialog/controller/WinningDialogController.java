/*
 * Turns the winning dialog's doubling actions into network calls and reports their progress on the
 * default EventBus. A single instance is created lazily with double-checked locking. It holds the
 * application context and one WinningDialogNetController. Each public method posts a start event
 * before sending, and the Volley callbacks later post a success or failure event. Coin-doubling
 * failures also go through NetErrorHandler before their failure event. Events are posted, not made
 * sticky, so subscribers must be registered before the call to see the start event.
 */
package com.xm.ark.support.functions.WinningDialog.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.common.events.ThirdPartyDataEvent;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.base.net.NetErrorHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WinningDialogController {
    /**
     * Keeps the application context rather than the caller's context, so the long-lived singleton
     * holds no reference to an activity.
     */
    private Context appContext;
    private final WinningDialogNetController netController;
    /**
     * Private, so getIns is the only way to build the instance and its network controller.
     */
    private  WinningDialogController(Context context) {
        appContext = context.getApplicationContext();
        netController = new WinningDialogNetController(appContext);
    }

    /**
     * Used only for coin-doubling failures. NetErrorHandler reacts to the Volley error first. Then
     * WheelEvent code 11 is posted, the failure code paired with 10 (start) and 12 (success) in
     * requestWheelCoinDouble.
     */
    private void handleNetError(VolleyError error) {
        NetErrorHandler.handleNetError(appContext, error);
        EventBus.getDefault().post(new WheelEvent(11));
    }

    /**
     * volatile is needed for the double-checked locking below, so another thread cannot see a
     * reference to a partly constructed controller.
     */
    private static volatile WinningDialogController instance;
    /**
     * The context is used only on the first call; later calls ignore it. The second null check
     * inside the lock stops two threads that both passed the first check from each building an
     * instance.
     */
    public static  WinningDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (WinningDialogController.class) {
                if (instance == null) {
                    instance = new WinningDialogController(context);
                }
            }
        }
        return instance;
    }

    /**
     * 第三方广告翻倍请求
     */
    public void thirdPartyDouble(String transaction_id) {
        // Event codes for this flow are 0 at start, 1 with null data on success and 2 on failure.
        // Unlike coin doubling, a failure here skips handleNetError.
        EventBus.getDefault().post(new ThirdPartyDataEvent(0));
        netController.requestThirdPartyDouble(transaction_id
                , new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        EventBus.getDefault().post(new ThirdPartyDataEvent(1, null));
                    }
                }
                , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        EventBus.getDefault().post(new ThirdPartyDataEvent(2));
                    }
                });
    }

    /**
     * 金币翻倍请求
     */
    public void requestWheelCoinDouble(final long transaction_id, final int amount, final int type){
        // Code 10 marks the start. The Volley callbacks then post either 12 on success or 11
        // through handleNetError.
        EventBus.getDefault().post(new WheelEvent(10));
        netController.requestDouble(transaction_id, amount, type, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                EventBus.getDefault().post(new WheelEvent(12));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleNetError(error);
            }
        });
    }

}
