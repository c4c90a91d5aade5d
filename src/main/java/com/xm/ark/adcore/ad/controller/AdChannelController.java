/*
 * Process-wide singleton that POSTs the host-set activity channel to the backend, using the base
 * network controller's request builder. The request is fire-and-forget: both outcomes are ignored.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把接入方设置的活动渠道同步给后台
 */
public class AdChannelController extends BaseNetController {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile AdChannelController instance;

    private AdChannelController(Context context) {
        super(context);
    }

    public static AdChannelController getInstance(Context context) {
        if (instance == null) {
            synchronized (AdChannelController.class) {
                if (instance == null) {
                    // Only the first caller's context is used; later calls return the same
                    // instance whatever context they pass.
                    instance = new AdChannelController(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    public void updateActivityChannel(String activityChannel) {
        JSONObject body = new JSONObject();
        try {
            // If the put throws, the exception is printed and the request still goes out with
            // whatever body was built.
            body.put("activityChannel", activityChannel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint path is decoded at runtime and resolved against the controller's base
        // through getUrl.
        requestBuilder()
                .Url(getUrl(StringDecoder.decode("")))
                .Json(body)
                .Success(response -> {
                })
                .Fail(error -> {
                })
                .Method(Request.Method.POST)
                .build()
                .request();
    }
}
