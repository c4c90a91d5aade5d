/*
 * Builds and sends the two doubling requests as POSTs with JSON bodies, using getUrl and
 * requestBuilder inherited from BaseNetController. WinningDialogController supplies the listeners,
 * and Volley reports the result through them. If building the body or request throws, the
 * exception is caught and neither listener runs. The third-party variant drops the exception
 * silently, while the coin variant prints its stack trace.
 */
package com.xm.ark.support.functions.WinningDialog.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class WinningDialogNetController extends BaseNetController {

    private static final String thirdPartyPath = StringDecoder.decode("");
    private static final String coinDoublePath = StringDecoder.decode("");

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * Created by WinningDialogController with the application context.
     */
    protected WinningDialogNetController(Context mContext) {
        super(mContext);
    }

    /**
     * The transaction id is sent as a string under a single key. With an empty catch, any
     * exception during building leaves the caller with no callback at all.
     */
    void requestThirdPartyDouble(String transaction_id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), transaction_id);
            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
        }
    }

    /**
     * The amount, the long transaction id and the type go into one JSON body unchanged, and the
     * server's reply is passed straight to the given listeners.
     */
    void requestDouble(long transaction_id, int amount, int type,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(coinDoublePath);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), amount);
            jsonObject.put(StringDecoder.decode(""), transaction_id);
            jsonObject.put(StringDecoder.decode(""), type);
            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
