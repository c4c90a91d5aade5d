/*
 * Builds the request bodies for analytics uploads and sends each as a POST through the
 * requestBuilder inherited from BaseNetController. Each public method resolves its URL per call
 * with getHostCommerceNew from a decoded path, then wraps the caller's data in a fresh JSONObject
 * with its own layout. Every request uses the default timeout, three retries and a backoff
 * multiplier of 1.0. Results reach the given listeners asynchronously after request() returns.
 */
package com.xm.ark.sensorsdata;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.JSONUtils;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策数据上报
 */
class SensorsDataUploadNetController extends BaseNetController {


    private static final String TAG = StringDecoder.decode("");

    public SensorsDataUploadNetController(Context context) {
        super(context);
    }

    /**
     * Returns a decoded name to BaseNetController in place of a fixed one.
     */
    @Override
    protected String getFunName() {
        String decode = StringDecoder.decode("");
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return decode;
    }

    /**
     * 请求参数包裹一层后上报
     */
    public void postWrapped(final JSONObject params, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        // The URL is resolved on every call, so each upload picks up whatever host
        // getHostCommerceNew returns at that moment.
        final String uploadUrl = getHostCommerceNew(StringDecoder.decode(""));
        final JSONObject body = new JSONObject();
        try {
            // params is nested under one key. If the put throws, the error is printed and an empty
            // body is still posted.
            body.put(StringDecoder.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONUtils.formatJson(body.toString());

        // With a multiplier of 1.0 the timeout never grows: the first attempt and up to three
        // retries each wait the default timeout.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                3,
                1.0f
        );

        // request() only starts the call; listener and errorListener run later, so the caller must
        // not expect a result when this returns.
        requestBuilder()
                .Url(uploadUrl)
                .Json(body)
                .retryPolicy(retryPolicy)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST).build()
                .request();

        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * 事件上报：事件名与加密后的参数
     *
     * @param eventName     事件名
     * @param params        参数
     * @param listener      监听
     * @param errorListener 错误
     */
    public void postEvent(String eventName, JSONObject params, Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {
        final String uploadUrl = getHostCommerceNew(StringDecoder.decode(""));
        final JSONObject body = new JSONObject();
        try {
            // The event name is always added, even when params is null.
            body.put(StringDecoder.decode(""), eventName);

            // With null params the body holds only the event name, with neither an encrypted
            // payload nor the boolean flag.
            if (params != null) {
                // 对参数加密
                String raw = params.toString();
                // The JSON text is AES-encrypted and stored as a string under one key. A second
                // key marked true accompanies it.
                String encrypt = AESUtils.encrypt(raw);
                body.put(StringDecoder.decode(""), encrypt);
                body.put(StringDecoder.decode(""), true);
            }
        } catch (Exception e) {
            // Any failure here, such as in encrypt, falls back to sending params unencrypted. The
            // body then keeps the event name but lacks the true flag unless both earlier puts had
            // already succeeded.
            e.printStackTrace();
            try {
                body.put(StringDecoder.decode(""), params);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        // In debug builds only, the plaintext name and params are formatted. Any error is
        // swallowed, so logging can never block the upload.
        if (AdSdkEntry.isDebug() && params != null) {
            try {
                JSONObject jsonLog = new JSONObject();
                jsonLog.put(StringDecoder.decode(""), eventName);
                jsonLog.put(StringDecoder.decode(""), params);
                JSONUtils.formatJson(jsonLog.toString());
            } catch (Exception e) {
            }
        }

        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                3,
                1.0f
        );

        requestBuilder()
                .Url(uploadUrl)
                .Json(body)
                .retryPolicy(retryPolicy)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST).build()
                .request();
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 带标记位上报
     */
    public void postFlagged(final JSONObject eventInfo, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        final String uploadUrl = getHostCommerceNew(StringDecoder.decode(""));
        final JSONObject body = new JSONObject();
        try {
            // The flag is put before the payload. eventInfo is nested as a JSON object, not
            // encrypted.
            body.put(StringDecoder.decode(""), true);
            body.put(StringDecoder.decode(""), eventInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONUtils.formatJson(body.toString());

        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                3,
                1.0f
        );

        requestBuilder()
                .Url(uploadUrl)
                .Json(body)
                .retryPolicy(retryPolicy)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST).build()
                .request();

        for (int i = 0; i < 10; i++) {

        }
    }
}
