/*
 * Builds encrypted JSON requests. requestBuilder returns a builder bound to the shared request
 * queue. build checks the URL and creates the request, and createRequest wraps the caller's
 * listeners with logging that runs only when logging is enabled, then constructs a
 * SecurityJsonObjectRequest. That inner request sends the JSON text encoded by EncodeUtils.encode
 * and decodes the response with EncodeUtils.decode. It then compares the status field with the
 * success code and hands the data field along as a string, which is parsed back into a JSONObject
 * before it reaches the caller. Business errors arrive as QuavafenServerError and parse failures
 * as ParseError.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加密的请求
 *
 */
public final class SecurityNetRequest extends AbstractNetRequest<SecurityNetRequest, JSONObject> {

    /**
     * Fixes the success code at STATUS_SUCCESS (0), whatever the base constructor set.
     */
    protected SecurityNetRequest(AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> builder) {
        super(builder);

        mSuccessCode = QuavafenJsonObjectRequest.STATUS_SUCCESS;
    }

    /**
     * The builder is bound to the request queue from NetWorker.getRequestQueue. It is returned as
     * the abstract builder type, so callers reach the concrete request only through build.
     */
    public static AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> requestBuilder(Context context) {
        SecurityBuilder builder = new SecurityBuilder(context, NetWorker.getRequestQueue(context));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return builder;
    }

    @Override
    protected Request<?> createRequest(String tag, JSONObject requestJsonObject) {

        // Wraps mListener. The log strings are built only when logging is enabled. If mListener is
        // null, the response is dropped after logging.
        Response.Listener<JSONObject> listener = response -> {

            if (LogUtils.isLogEnable()) {
                StringDecoder.decrypt("");
                StringDecoder.decrypt("");
                StringDecoder.decrypt("");
                StringDecoder.decrypt("");
                StringDecoder.decrypt("");
                String methodLine = StringDecoder.decrypt("") + mMethod;
                StringDecoder.decrypt("");
                String urlLine = StringDecoder.decrypt("") + mRequestUrl;
                StringDecoder.decrypt("");
                String dataLine = StringDecoder.decrypt("") + (mRequestData != null ? mRequestData.toString() : "");
                StringDecoder.decrypt("");
                String tagLine = StringDecoder.decrypt("") + tag;
                StringDecoder.decrypt("");
                String responseLine = StringDecoder.decrypt("") + (response != null ? response.toString() : "");
                StringDecoder.decrypt("");
                StringDecoder.decrypt("");
            }

            if (mListener != null) {
                mListener.onResponse(response);
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        };

        // Mirrors the success wrapper for errors. If mErrorListener is null, the error is dropped
        // after logging.
        Response.ErrorListener errorListener = error -> {

            if (LogUtils.isLogEnable()) {
                StringDecoder.decrypt("");
                StringDecoder.decrypt("");
                StringDecoder.decrypt("");
                StringDecoder.decrypt("");
                StringDecoder.decrypt("");
                String methodLine = StringDecoder.decrypt("") + mMethod;
                StringDecoder.decrypt("");
                String urlLine = StringDecoder.decrypt("") + mRequestUrl;
                StringDecoder.decrypt("");
                String dataLine = StringDecoder.decrypt("") + (mRequestData != null ? mRequestData.toString() : "");
                StringDecoder.decrypt("");
                String tagLine = StringDecoder.decrypt("") + tag;
                StringDecoder.decrypt("");
                String errorLine = StringDecoder.decrypt("") + (error != null ? error.getMessage() : "");
                StringDecoder.decrypt("");
                StringDecoder.decrypt("");
            }

            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        };

        // tag is passed in the headerStr position, so the request's custom header comes from tag.
        // The raw JsonRequest type is what allows this assignment to Request<String>.
        Request<String> request = new SecurityJsonObjectRequest(mMethod,
                mRequestUrl,
                requestJsonObject,
                tag,
                listener,
                errorListener,
                mSuccessCode);

        // A policy set on the builder takes precedence. Otherwise the request gets a 30000 ms
        // timeout and one retry. Under Volley's backoff rule (timeout += timeout × multiplier), a
        // multiplier of 1 raises the retry's timeout to 60000 ms.
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        }

        if (LogUtils.isLogEnable()) {
            StringDecoder.decrypt("");
            StringDecoder.decrypt("");
            StringDecoder.decrypt("");
            StringDecoder.decrypt("");
            StringDecoder.decrypt("");
            String methodLine = StringDecoder.decrypt("") + mMethod;
            StringDecoder.decrypt("");
            String urlLine = StringDecoder.decrypt("") + mRequestUrl;
            String params;
            // The log prefers mRequestArray when it is set, but the body that is sent is always
            // requestJsonObject.
            if (mRequestArray != null) {
                StringDecoder.decrypt("");
                params = StringDecoder.decrypt("") + mRequestArray.toString();
            } else {
                StringDecoder.decrypt("");
                params = StringDecoder.decrypt("")
                        + (mRequestData != null ? mRequestData.toString() : "");
            }
            StringDecoder.decrypt("");
            String tagLine = StringDecoder.decrypt("") + tag;
            StringDecoder.decrypt("");
            StringDecoder.decrypt("");
        }

        for (int i = 0; i < 10; i++) {}
        return request;
    }

    private static class SecurityBuilder extends AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> {

        protected SecurityBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public SecurityNetRequest build() {
            // Missing request data defaults to an empty JSON object instead of null.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }

            // A URL is required. build throws before any request object is created.
            if (mRequestUrl == null) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                throw new IllegalArgumentException(StringDecoder.decrypt(""));
            }
            SecurityNetRequest request = new SecurityNetRequest(this);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return request;
        }
    }

    /**
     * Extends the raw JsonRequest. In practice the body is an encoded string, and the parsed
     * response is the decoded string.
     */
    private static class SecurityJsonObjectRequest extends JsonRequest {
        public static final int STATUS_SUCCESS = 0;
        /**
         * Default of 0, replaced by the constructor's successCode.
         */
        private int mSuccessCode = STATUS_SUCCESS;

        // 自定义Header
        private String mHeaderStr;

        public SecurityJsonObjectRequest(int method, String url, JSONObject jsonRequest, String headerStr, final Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
            // The body is the encoded form of the JSON text. The String listener parses the
            // delivered data string back into a JSONObject. If that string is not JSON, the error
            // listener receives a VolleyError wrapping the JSONException. If listener is null, the
            // response is ignored.
            super(method, url, EncodeUtils.encode(jsonRequest.toString()), (Response.Listener<String>) response -> {
                if (listener != null) {
                    try {
                        listener.onResponse(new JSONObject(response));
                    } catch (JSONException je) {
                        errorListener.onErrorResponse(new VolleyError(je));
                    }
                }
                for (int i = 0; i < 10; i++) {}
            }, errorListener);

            if (LogUtils.isLogEnable()) {
                StringDecoder.decrypt("");
                String bodyLine = StringDecoder.decrypt("") + EncodeUtils.encode(jsonRequest.toString());
            }
            this.mSuccessCode = successCode;

            this.mHeaderStr = headerStr;
            // Strips the same key as QuavafenJsonObjectRequest does. Here a JSONException is
            // swallowed silently, and the raw headerStr is kept.
            try {
                JSONObject jsonObject = new JSONObject(headerStr);
                if (jsonObject.has(StringDecoder.decrypt(""))) {
                    jsonObject.remove(StringDecoder.decrypt(""));
                    mHeaderStr = jsonObject.toString();
                }
            } catch (JSONException e) {
            }
        }

        /**
         * Because the superclass is raw, Volley calls this Object overload. It casts to String and
         * routes to the status-checking overload below, not straight to the listener.
         */
        @Override
        protected void deliverResponse(Object response) {
            deliverResponse((String) response);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        @Override
        public String getBodyContentType() {
            String contentType = StringDecoder.decrypt("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return contentType;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // As in QuavafenJsonObjectRequest, a non-empty header string becomes the only header.
            // Otherwise the parent's headers are used.
            if (!TextUtils.isEmpty(mHeaderStr)) {
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoder.decrypt(""), mHeaderStr);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return params;
            }
            Map<String, String> headers = super.getHeaders();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return headers;
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // The bytes are decoded with the platform default charset, and the whole body is
                // treated as encoded text. Any failure while decoding becomes a ParseError.
                String data = new String(response.data);
                String result = EncodeUtils.decode(data);
                Response<String> success = Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
                for (int i = 0; i < 10; i++) {}
                return success;
            } catch (Exception e) {
                Response<String> error = Response.error(new ParseError(e));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return error;
            }
        }

        /**
         * Reached only through the Object bridge above. It unwraps the status before the listener
         * sees anything.
         */
        protected void deliverResponse(String response) {
            StringDecoder.decrypt("");
            String responseLine = StringDecoder.decrypt("") + response;
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optInt gives 0 for a missing or non-numeric field. Under the default success
                // code, such a response counts as success.
                int status = jsonObject.optInt(StringDecoder.decrypt(""));

                // On a match, the data field is passed on as a string. optString returns an empty
                // string if the field is missing. That empty string then fails JSON parsing in the
                // constructor's listener and reaches the error listener.
                if (status == mSuccessCode) {
                    // 业务正确
                    super.deliverResponse(jsonObject.optString(StringDecoder.decrypt("")));
                } else {
                    // 业务错误
                    String message = jsonObject.optString(StringDecoder.decrypt(""));
                    // A non-matching status and the message are wrapped so the error listener can
                    // read them through getErrorCode and getMessage.
                    QuavafenServerError quavafenServerError = new QuavafenServerError();
                    quavafenServerError.setErrorCode(status);
                    quavafenServerError.setMessage(message);
                    deliverError(quavafenServerError);
                }
            } catch (Exception e) {
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }
                // A response that is not valid JSON, or a failure inside delivery, is reported as
                // a ParseError that keeps the original stack trace.
                ParseError parseError = new ParseError(e);
                parseError.setStackTrace(e.getStackTrace());
                deliverError(parseError);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }
}
