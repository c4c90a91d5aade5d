/*
 * Sends the commerce-configuration request as a POST through BaseNetController's request builder
 * and passes the raw JSON reply straight to the caller's listeners.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class CommerceConfigNetController extends BaseNetController {

    private final String tag = StringDecoder.decrypt("");

    /**
     * Protected, so code in the same package, such as AdConfigRepository, can create it.
     */
    protected CommerceConfigNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decrypt("");
    }

    protected void requestCommerceConfig(Response.Listener<JSONObject> listener,
                                         Response.ErrorListener errorListener) {
        // The base class builds the URL from a decoded path. The builder gets no JSON body, so the
        // POST carries only what BaseNetController adds by default.
        String url = getHostCommerceNew(StringDecoder.decrypt(""));
        requestBuilder()
                .Url(url)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }
}
