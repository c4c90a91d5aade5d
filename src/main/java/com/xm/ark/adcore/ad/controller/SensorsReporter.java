/*
 * Singleton front end for analytics reporting. sendSensorsEvent wraps an event string in JSON,
 * posts it through SensorsNetController, and announces its progress on the default EventBus as
 * SensorsEvent values: 1 before the request, 2 on a response, 3 on an error. postEvent forwards
 * typed events through the controller to StatisticsCacheManager.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SensorsEvent;

public class SensorsReporter {
    public static final String TAG = StringDecoder.decrypt("");

    private static volatile SensorsReporter instance;

    private Context appContext;

    private SensorsNetController sensorsNetController;

    private SensorsReporter(Context context) {
        appContext = context.getApplicationContext();
        // The controller is built from the context exactly as given, while only the application
        // context is stored in appContext.
        sensorsNetController = new SensorsNetController(context);
    }

    /**
     * Same double-checked locking as the other singletons here, so only the first caller's context
     * is used.
     */
    public static SensorsReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (SensorsReporter.class) {
                if (instance == null) {
                    instance = new SensorsReporter(context);
                }
            }
        }
        return instance;
    }

    public void sendSensorsEvent(String event) {
        // Posted before the body is built. If a JSONException then stops the request, subscribers
        // see 1 with no 2 or 3 following.
        EventBus.getDefault().post(new SensorsEvent(1));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decrypt(""), event);
            sensorsNetController.postToSensors(jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    EventBus.getDefault().post(new SensorsEvent(2));
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    EventBus.getDefault().post(new SensorsEvent(3));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips the direct POST path and the EventBus notifications entirely.
     */
    public void postEvent(String type, JSONObject dataObj) {
        sensorsNetController.sendEvent(type, dataObj);
    }
}
