/*
 * Sends sign-in statistics for a given day and reports progress through EventBus WheelEvents.
 * requestQzxStatistics posts WheelEvent(1), then hands the day and data to QzxSignInNetController.
 * A reply posts WheelEvent(3, null) and an error posts WheelEvent(2). Subscribers see 1 first,
 * followed by one of 3 or 2 once a queued request completes. The single instance is created lazily
 * by getIns.
 */
package com.xm.ark.support.functions.qzxSignInDialog.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.common.events.WheelEvent;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class QzxSignInDialogController {

    private static String tag = StringDecoder.decode("");


    private Context appContext;
    private QzxSignInNetController netController;

    //单实例化
    private static volatile QzxSignInDialogController instance;

    /**
     * Both fields take the application context, so the shared instance does not hold an Activity.
     */
    private QzxSignInDialogController(Context context) {
        appContext = context.getApplicationContext();
        netController = new QzxSignInNetController(context.getApplicationContext());
    }

    /**
     * Double-checked locking on the class. The first caller's context is the one kept, and later
     * contexts are ignored.
     */
    public static QzxSignInDialogController getIns(Context context) {
        if (null == instance) {
            synchronized (QzxSignInDialogController.class) {
                if (null == instance) {
                    instance = new QzxSignInDialogController(context);
                }
            }
        }
        return instance;
    }

    /**
     * 请求签到统计,并通过WheelEvent通知请求的开始、成功与失败
     */
    public void requestQzxStatistics(final String day, final JSONObject jsonObject) {
        // The start event is posted before the request is queued, so subscribers always see it
        // ahead of the success or failure event.
        EventBus.getDefault().post(new WheelEvent(1));
        netController.sendStatistics(day, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply body is not read. Only the fact of success is broadcast, with a null
                // payload.
                EventBus.getDefault().post(new WheelEvent(3, null));

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, such as a timeout or an HTTP failure, maps to the same failure
                // event, and the error detail is not passed on.
                EventBus.getDefault().post(new WheelEvent(2));

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
