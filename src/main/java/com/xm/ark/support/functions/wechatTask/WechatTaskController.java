/*
 * Fetches a WeChat task for a given id from the server and, on success, opens the mini program it
 * names, passing a signed copy of the app's common request header in the launch path. getIns
 * lazily builds one shared instance, getAndExecWxTask hands the request to
 * WechatTaskNetController, and the success callback builds the path and calls
 * WechatUtils.launchMiniProgram.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecureVerifier;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信任务请求
 */
public class WechatTaskController {
    /**
     * Volatile so that the double-checked locking in getIns never lets another thread see a
     * half-built instance.
     */
    private static volatile WechatTaskController instance;
    private Context appContext;
    private final WechatTaskNetController netController;

    public WechatTaskController(Context context) {
        // Keeps the application context rather than the caller's, so the shared instance does not
        // hold on to an Activity.
        this.appContext = context.getApplicationContext();
        netController = new WechatTaskNetController(appContext);
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls do not change the
     * instance.
     */
    public static WechatTaskController getIns(Context context) {
        if (instance == null) {
            synchronized (WechatTaskController.class) {
                if (instance == null) {
                    instance = new WechatTaskController(context);
                }
            }
        }
        return instance;
    }

    /**
     * The id becomes the showPage argument of requestWxTask, which appends it to the API path.
     */
    public void getAndExecWxTask(String wxAppId) {
        netController.requestWxTask(wxAppId,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonData) {
                        // optString returns an empty string when the field is absent, and
                        // launchMiniProgram then returns without launching.
                        String appId = jsonData.optString(StringDecoder.decode(""));
                        try {
                            JSONObject pheadJson = NetSeverUtils.getPheadJson(appContext);
                            // The timestamp goes in before signing, so the signature covers it;
                            // the signature is added afterwards under its own key.
                            pheadJson.put(StringDecoder.decode(""), System.currentTimeMillis());
                            String pheadSign = EncodeUtils.sign(pheadJson);
                            pheadJson.put(StringDecoder.decode(""), pheadSign);
                            SecureVerifier.SecureVerifyAdHead(pheadJson);
                            String headJson = pheadJson.toString();

                            // Joins a response field, a separator, the signed header JSON text,
                            // another separator and a second response field; any absent field adds
                            // empty text.
                            String path = jsonData.optString(StringDecoder.decode("")) + StringDecoder.decode("") + headJson + StringDecoder.decode("") + jsonData.optString(StringDecoder.decode(""));
                            WechatUtils.launchMiniProgram(appContext, appId, path, true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
    }
}
