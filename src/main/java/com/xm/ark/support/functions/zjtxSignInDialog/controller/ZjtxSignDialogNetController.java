/*
 * Builds the sign-in dialog's HTTP requests on top of BaseNetController: getFunName names the
 * service, getUrl joins it with a path, and requestBuilder sends the request with the caller's
 * Volley listeners. One GET request asks about a sign-in day, and one POST request asks to double
 * the sign-in reward. An exception while building or sending is caught and dropped, and then
 * neither listener is called.
 */
package com.xm.ark.support.functions.zjtxSignInDialog.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class ZjtxSignDialogNetController extends BaseNetController {
    private static final String tag = StringDecoder.decode("");
    /**
     * Protected, so within this package it is created by ZjtxSignInDialogController, which passes
     * an application context.
     */
    protected ZjtxSignDialogNetController(Context ctx) {
        super(ctx);
    }

    @Override
    protected String getFunName() {
        String name = StringDecoder.decode("");
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return name;
    }

    void requestSignDay(int day, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        // The day number is appended as decimal text after the path segment, so day 3 adds "3" to
        // the end.
        String url = getUrl(StringDecoder.decode(""), StringDecoder.decode("") + day);
        try {
            JSONObject json = new JSONObject();
            // Sends an empty JSON object with a GET request; the result reaches success or fail.
            requestBuilder().Url(url).Json(json).Success(success).Fail(fail).Method(Request.Method.GET).build().request();
        } catch (Exception e) {
        }

        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    // 翻倍
    void requestDouble(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            // Same pattern as requestSignDay, but as a POST with no day parameter.
            requestBuilder().Url(url).Json(json).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
