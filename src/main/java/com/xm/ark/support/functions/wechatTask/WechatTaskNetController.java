/*
 * Network layer for the WeChat task request, built on BaseNetController's request builder.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class WechatTaskNetController extends BaseNetController {

    /**
     * Joined with the caller's id, then resolved to a full address by getUrl.
     */
    private static final String apiPathPrefix = StringDecoder.decode("");

    protected WechatTaskNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * 请求微信任务
     */
    void requestWxTask(String showPage, Response.Listener<JSONObject> successCallback,
                       Response.ErrorListener errorCallback) {
        String url = getUrl(apiPathPrefix + showPage);
        JSONObject jsonData = new JSONObject();
        // Sends a GET with an empty JSON object; Volley delivers the result to the given success
        // or error callback.
        requestBuilder().Url(url).Json(jsonData).Success(successCallback).Fail(errorCallback).Method(Request.Method.GET).build().request();
    }
}
