/*
 * Sends analytics events in one of two ways. One wraps a product object in a one-field JSON body
 * and POSTs it through BaseNetController. The other hands the event to StatisticsCacheManager's
 * reportEvent.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatisticsCacheManager;

public class SensorsNetController extends BaseNetController {

    private final String tag = StringDecoder.decrypt("");

    protected SensorsNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decrypt("");
    }

    /**
     * productObj is nested under a single decoded key. If building the body throws JSONException,
     * the stack trace is printed and no request is made, so neither listener is ever called.
     */
    protected void postToSensors(JSONObject productObj, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getHostXmsensors(StringDecoder.decrypt(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decrypt(""), productObj);
            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendEvent(String type, JSONObject dataObj) {
        // Does not use postToSensors. It reuses the base class's mContext to reach the
        // StatisticsCacheManager singleton.
        StatisticsCacheManager.getInstance(mContext).reportEvent(type, dataObj);

    }
}
