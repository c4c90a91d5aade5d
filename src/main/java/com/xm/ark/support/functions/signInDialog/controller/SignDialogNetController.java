/*
 * Holds the network calls behind the sign-in dialog: three request methods each build a URL
 * through the inherited getUrl and send it with the inherited request builder. An empty JSON
 * object goes in as the body, and the caller's Volley listeners go in as the callbacks. The
 * methods are package-private, so the dialog controller in this package is what calls them and
 * turns the replies into events.
 */
package com.xm.ark.support.functions.signInDialog.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 签到功能相关网络请求
 */
public class SignDialogNetController extends BaseNetController {

    /**
     * Encoded tag constant; nothing in this class reads it.
     */
    private static final String TAG = StringDecoder.decode("");

    protected SignDialogNetController(Context context) {
        super(context);
    }

    /**
     * Supplies the function name that the base class uses when it builds URLs and requests for
     * this controller.
     */
    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * 签到后从关闭广告
     */
    void requestShowCloseAd(int id, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        // Uses the two-argument getUrl, whose second argument is a decoded prefix followed by the
        // decimal id, so for id 7 that argument ends in "7".
        String url = getUrl(StringDecoder.decode(""), StringDecoder.decode("") + id);
        try {
            // The body is always an empty object; any data the server needs comes through the URL.
            JSONObject json = new JSONObject();
            // Sent as GET, unlike the other two requests here, which POST.
            requestBuilder()
                    .Url(url)
                    .Json(json)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.GET)
                    .build()
                    .request();
        } catch (Exception e) {
        }
    }

    /**
     * 签到三次后，请求奖励网络请求
     */
    void requestJddAward(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        // Takes no arguments, so the URL is fixed and the same for every call.
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();

            // POST with an empty JSON body; the success and fail listeners come straight from the
            // caller.
            requestBuilder()
                    .Url(url)
                    .Json(json)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
        }

    }

    /**
     * 签到大弹窗 点击双倍领取按钮
     */
    void requestDouble(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        // A fixed URL with no user or day value; the server works out which reward to double.
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();

            // Same POST shape as the award request and differs only in the path.
            requestBuilder()
                    .Url(url)
                    .Json(json)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
        }

    }
}
