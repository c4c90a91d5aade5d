/*
 * A Volley JSON-object request that sends all of its headers packed as one JSON string. It makes a
 * single attempt with a 10-second timeout. A boolean flag in each response body is checked before
 * the response reaches the listener. Bodies with the flag set go to the success listener given at
 * construction. Other bodies become a CommonServerError carrying the code, error code and toast
 * text, and go to the error listener instead. When the common headers cannot be built, a task
 * posted from the network thread fails the request and cancels it.
 */
package com.obraren.tool.network.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.CommonHeaders;
import com.obraren.tool.utils.AsyncRunner;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiJsonRequest extends JsonObjectRequest {

    private final HashMap<String, String> extraHeaders;
    private String url;
    private JSONObject requestBody;

    /**
     * The superclass serializes jsonRequest as the request body; headers are kept only as
     * per-request extras for getHeaders to merge.
     */
    public ApiJsonRequest(int method, String url, JSONObject jsonRequest, HashMap<String, String> headers, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        extraHeaders = headers;
        this.url = url;
        requestBody = jsonRequest;

        configureRetryPolicy();
    }

    /**
     * 配置请求重试策略。
     */
    private void configureRetryPolicy() {
        // A 10000 ms timeout, zero retries and a backoff multiplier of 0, so each request gets
        // exactly one attempt of up to 10 seconds.
        DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(10000, 0, 0);
        setRetryPolicy(defaultRetryPolicy);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        String.format(StringDecoder.decode(""), url, extraHeaders, error.toString());
        StringDecoder.decode("");
    }

    @Override
    public Map<String, String> getHeaders() {
        // Volley calls this on its network thread when sending; the common headers are rebuilt
        // from the application context on every call.
        JSONObject headers = CommonHeaders.build(Utils.getApp());

        if (headers == null) {
            // 公共请求头获取失败时终止请求；此处在网络线程，错误回调交给主线程
            AsyncRunner.post(() -> {
                // The error is delivered before cancel runs, so the callback is told of the
                // failure before the request is marked cancelled.
                deliverError(new VolleyError(StringDecoder.decode("")));
                cancel();
            });
            // On this path no headers are returned; the failure reaches the callback only through
            // the posted task.
            return new HashMap<>();
        }

        // Extras are written after the common headers, so an extra with the same key replaces the
        // common value.
        if (extraHeaders != null) {
            for (String key : extraHeaders.keySet()) {
                try {
                    headers.put(key, extraHeaders.get(key));
                } catch (JSONException e) {
                    // A key that org.json rejects, such as a null key, is printed and skipped, and
                    // the remaining extras are still merged.
                    e.printStackTrace();
                }
            }
        }

        HashMap<String, String> params = new HashMap<>();
        String requestHeader = headers.toString();

        StringDecoder.decode("");
        String headerMessage = StringDecoder.decode("") + requestHeader;

        // All headers travel as one JSON string under a single header name rather than as separate
        // HTTP headers; for example {"a":"1","b":"2"} is the value of that one header.
        params.put(StringDecoder.decode(""), requestHeader);

        return params;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // 请求地址
        StringDecoder.decode("");
        String httpResult = StringDecoder.decode("") + url;
        // 请求参数
        if (requestBody != null) {
            StringDecoder.decode("");
            String body = StringDecoder.decode("") + requestBody.toString();
        }

        final JSONObject resultJson = response;

        // 收到的响应结果
        StringDecoder.decode("");
        String result = StringDecoder.decode("") + resultJson.toString();

        // 解析结果
        boolean success = resultJson.optBoolean(StringDecoder.decode(""));
        // optBoolean yields false when the flag is missing or cannot be read as a boolean, so such
        // bodies take the failure branch.
        if (success) {
            //api 成功，直接处理
            super.deliverResponse(resultJson);
        } else {
            // api 失败，不进入业务逻辑
            int code = resultJson.optInt(StringDecoder.decode(""));
            int errorCode = resultJson.optInt(StringDecoder.decode(""));
            String toastMsg = resultJson.optString(StringDecoder.decode(""));
            CommonServerError error = new CommonServerError(resultJson.toString());
            error.setCode(code);
            // When the body's error code is 0 or absent, the general code is reused; for example
            // code 401 with no error code gives errorCode 401.
            error.setErrorCode(errorCode != 0 ? errorCode : code);
            error.setToastMsg(toastMsg);
            // This goes through this class's deliverError, so the listener of a server-rejected
            // request sees a CommonServerError instead of the JSON body.
            deliverError(error);
        }
    }
}
