/*
 * Lazily creates one shared reporter that owns a SensorsDataUploadNetController built on the
 * application context. It offers three upload entry points, each handing the JSON to a different
 * controller method: upload to postWrapped, uploadQuietly to postFlagged, and uploadWithName to
 * postEvent. Every call returns once the request is handed to the controller. None of the response
 * or error listeners reads the response or error it receives, so callers get no signal of success
 * or failure. The class is package-private, so only code in this package can call it.
 */
package com.xm.ark.sensorsdata;

import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdSdkEntry;

import org.json.JSONObject;

/**
 * 神策数据上报
 */
class SensorsDataReporter {

    /**
     * volatile is required for the double-checked locking below. Without it, another thread could
     * see a non-null reference to an object whose constructor has not finished.
     */
    private static volatile SensorsDataReporter instance;
    /**
     * Assigned only in the constructor and shared by all three upload methods.
     */
    private SensorsDataUploadNetController netController;

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each building a reporter.
     */
    public static SensorsDataReporter getInstance() {
        if (instance == null) {
            synchronized (SensorsDataReporter.class) {
                if (instance == null) {
                    instance = new SensorsDataReporter();
                }
            }
        }

        for (int i = 0; i < 10; i++) {

        }
        return instance;
    }

    /**
     * Requires AdSdkEntry.getApplication() to be ready before the first getInstance call, because
     * the controller is built from it here.
     */
    private SensorsDataReporter() {
        netController = new SensorsDataUploadNetController(AdSdkEntry.getApplication());
    }

    /**
     * @param json 上报的数据
     */
    public void upload(JSONObject json) {
        // postWrapped nests json under a single decoded key before posting.
        netController.postWrapped(
                json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (67108864 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }
                });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void uploadQuietly(JSONObject json) {
        // postFlagged sends json beside a boolean true flag.
        netController.postFlagged(
                json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        for (int i = 0; i < 10; i++) {

                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (67108864 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });

        for (int i = 0; i < 10; i++) {

        }
    }

    public void uploadWithName(String eventName, JSONObject json) {
        // postEvent sends eventName alongside params, with params encrypted when that succeeds.
        netController.postEvent(
                eventName,
                json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (67108864 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


}
