/*
 * Holds the single GET request for the sign-in welfare info. It extends BaseNetController, which
 * supplies URL building and the request builder.
 */
package com.xm.ark.support.functions.sign_fuli.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 签到功能相关网络请求
 */
public class SignNetController extends BaseNetController {

    protected SignNetController(Context context) {
        super(context);
    }

    /**
     * Gives the function name that the base class's getUrl and requests use.
     */
    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * 获取签到信息
     */
    void requestSignInfo(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        // Not wrapped in try, so an exception from building the request reaches the caller of
        // getSignInfo.
        requestBuilder()
                .Url(url)
                .Json(json)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.GET)
                .build()
                .request();
    }

}
