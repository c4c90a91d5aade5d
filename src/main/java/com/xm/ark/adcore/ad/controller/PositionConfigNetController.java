/*
 * Sends the ad-position configuration requests: preload config, high-price pool config,
 * product-to-ad-position mapping, and per-position strategy. Every call goes through one private
 * POST helper with a JSON body and the caller's listeners. Unlike the other controllers here, this
 * one has no singleton, and its constructor is visible only inside this package.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告位配置接口：广告位策略、预加载配置、高价池配置、产品位映射
 */
public class PositionConfigNetController extends BaseNetController {

    PositionConfigNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * Shared POST path, so every endpoint gets the same builder chain and method.
     */
    private void post(String url, JSONObject body, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        requestBuilder()
                .Url(url)
                .Json(body)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    /**
     * 预加载配置
     */
    public void requestSimple(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Each public call resolves its own decoded path through getUrl and then goes through
        // post.
        post(getUrl(StringDecoder.decode("")), new JSONObject(), listener, errorListener);
    }

    /**
     * 高价广告池配置
     */
    public void requestWithDeviceInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(getUrl(StringDecoder.decode("")), new JSONObject(), listener, errorListener);
    }

    /**
     * 产品位到广告位的映射
     */
    public void requestPositionConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(getUrl(StringDecoder.decode("")), new JSONObject(), listener, errorListener);
    }

    /**
     * 一个广告位的策略配置
     */
    public void requestForSource(String adPositionId, Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            // The only request with a body field: the position id under adPosId. A JSONException
            // is printed and the request is still sent.
            body.put("adPosId", adPositionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(getUrl(StringDecoder.decode("")), body, listener, errorListener);
    }
}
