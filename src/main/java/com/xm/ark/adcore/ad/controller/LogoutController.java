/*
 * Process-wide singleton that POSTs a request to cancel a pending account deletion. Success and
 * failure go straight to the caller's listeners.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONObject;

/**
 * 账号注销接口：撤销注销申请
 */
public class LogoutController extends BaseNetController {

    /**
     * volatile plus the synchronized second check means only one instance is ever created, even if
     * several threads race.
     */
    private static volatile LogoutController instance;

    private LogoutController(Context context) {
        super(context);
    }

    public static LogoutController getInstance(Context context) {
        if (instance == null) {
            synchronized (LogoutController.class) {
                if (instance == null) {
                    instance = new LogoutController(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * The body is always an empty JSON object; anything sent to identify the account must come
     * from the base request setup.
     */
    public void requestCancelLogout(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestBuilder()
                .Url(getUrl(StringDecoder.decode("")))
                .Json(new JSONObject())
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }
}
