/*
 * Builds and queues the sign-in statistics request with Volley. sendStatistics picks one of two
 * decoded URLs according to AdSdkEntry.isNetModeAllowed(). It nests the common request header, the
 * caller's data, the Android id and the day inside a data object, and sets two further top-level
 * fields to zero. An uncached JsonObjectRequest then goes onto the base class's mRequestQueue, and
 * results reach the listeners that QzxSignInDialogController passes in.
 */
package com.xm.ark.support.functions.qzxSignInDialog.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>功能: </b>签到统计网络控制管理器<br/>
 */
public class QzxSignInNetController extends BaseNetController{
    private final String className = getClass().getSimpleName();
    private Context context;

    protected QzxSignInNetController(Context context) {
        super(context);
        // Kept so that Machine.getAndroidId can be called while building the body.
        this.context = context;
    }

    @Override
    protected String getFunName() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return StringDecoder.decode("");
    }

    /**
     * 统计的请求
     * @param day 天
     * @param jsonObject 各数据json
     * @param listener 正确请求成功回调
     * @param errorListener 失败回调
     */
    void sendStatistics(String day, JSONObject jsonObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A JSONException here is swallowed and neither listener is called.
        // QzxSignInDialogController has then posted its start event with no matching end event.
        try {
            String url = StringDecoder.decode("");
            // The default URL is replaced only when net mode is allowed, so the same call can
            // reach two different endpoints.
            if (AdSdkEntry.isNetModeAllowed()) {
                url = StringDecoder.decode("") ;
            }

            JSONObject body = new JSONObject();

            // The caller's JSON object is nested whole under one key rather than merged field by
            // field into this object.
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), AdSdkEntry.buildRequestHeader());
            data.put(StringDecoder.decode(""), jsonObject);
            data.put(StringDecoder.decode(""), Machine.getAndroidId(context));
            data.put(StringDecoder.decode(""), day);

            body.put(StringDecoder.decode(""), data);
            body.put(StringDecoder.decode(""), 0);
            body.put(StringDecoder.decode(""), 0);


            JsonObjectRequest jsonRequest;
            // With a non-null body and no method argument, Volley's JsonObjectRequest sends a
            // POST.
            jsonRequest = new JsonObjectRequest(url, body, listener, errorListener);
            // Caching is off, so Volley neither stores nor replays a response. Each call sends the
            // statistic to the server.
            jsonRequest.setShouldCache(false);

            mRequestQueue.add(jsonRequest);


        } catch (JSONException e) {
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
