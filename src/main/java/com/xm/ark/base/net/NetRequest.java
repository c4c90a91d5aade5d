/*
 * Builds and sends signed JSON HTTP requests through a Volley queue. Callers get a
 * NetRequestBuilder from requestBuilder(), set the URL, body, method, success code, listeners and
 * retry policy, then call build() and either request() or requestOpen(). Each send builds a signed
 * header string with transformHearer, a body with transformJson, and wraps both in a
 * QuavafenJsonObjectRequest via createRequest. That request is added to the shared queue, and its
 * response or error is passed on to the caller's listeners if they were set.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetRequest {

    protected static final String TAG = StringDecoder.decode("");

    
    /**
     * Object body. After build() this is never null, because build() puts an empty JSONObject in
     * its place.
     */
    protected JSONObject mRequestData;
    
    /**
     * Array body. When it is non-null and non-empty, transformJson uses it in place of
     * mRequestData.
     */
    protected JSONArray mRequestArray;
    /**
     * Passed unchanged to QuavafenJsonObjectRequest. It is 0 unless the builder's SuccessCode()
     * was called.
     */
    protected int mSuccessCode;
    /**
     * Comes from NetWorker.getRequestQueue(context) when the builder is made through
     * requestBuilder().
     */
    protected RequestQueue mRequestQueue;
    /**
     * Optional. When null, createRequest falls back to its own timeout and retry settings.
     */
    protected DefaultRetryPolicy mDefaultRetryPolicy;
    protected Context mContext;
    /**
     * build() rejects a null URL, so every NetRequest holds a non-null value here. An empty string
     * still passes.
     */
    @NonNull
    protected String mRequestUrl;
    protected int mMethod;
    protected Response.Listener<JSONObject> mListener;
    protected Response.ErrorListener mErrorListener;

    /**
     * Copies the builder's fields by reference, so a JSON body edited after build() changes what a
     * later request() sends. In the shown code only NetRequestBuilder.build() calls this.
     */
    protected NetRequest(NetRequestBuilder builder) {
        mRequestData = builder.mRequestData;
        mRequestArray = builder.mRequestArray;
        mRequestUrl = builder.mRequestUrl;
        mListener = builder.mListener;
        mErrorListener = builder.mErrorListener;
        mContext = builder.mContext;
        mDefaultRetryPolicy = builder.mDefaultRetryPolicy;
        mRequestQueue = builder.mRequestQueue;
        mMethod = builder.mMethod;
        mSuccessCode = builder.mSuccessCode;
    }

    
    /**
     * Gets the request queue for this context from NetWorker and hands it to a new builder, so
     * every builder made here adds to that queue.
     */
    public static NetRequestBuilder requestBuilder(Context context){
        
        NetRequestBuilder netRequestBuilder =
                NetRequestBuilder.createBuilder(context, NetWorker.getRequestQueue(context));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return netRequestBuilder;
    }

    /**
     * Wraps the method, URL, body and header string in one QuavafenJsonObjectRequest. Its success
     * and error callbacks forward to mListener and mErrorListener, and each is skipped if that
     * listener is null. The retry policy is chosen before the request is returned.
     */
    protected Request<?> createRequest(String header, JSONObject json) {
        QuavafenJsonObjectRequest jsonObjectRequest = new QuavafenJsonObjectRequest(mMethod, mRequestUrl, json,
                header, (response) -> {
            // Log lines are built here but never emitted
            StringDecoder.decode("");
            StringDecoder.decode("");
            String methodLine = StringDecoder.decode("") + mMethod;
            String urlLine = StringDecoder.decode("") + mRequestUrl;
            new StringBuilder().append(StringDecoder.decode(""))
                    .append(mRequestData != null ? mRequestData.toString() : "").toString();
            String headerLine = StringDecoder.decode("") + header;
            new StringBuilder().append(StringDecoder.decode(""))
                    .append(response != null ? response.toString() : "").toString();
            StringDecoder.decode("");
            if (mListener != null) {
                mListener.onResponse(response);
            }

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }, (error) -> {
            StringDecoder.decode("");
            StringDecoder.decode("");
            String methodLine = StringDecoder.decode("") + mMethod;
            String urlLine = StringDecoder.decode("") + mRequestUrl;
            new StringBuilder().append(StringDecoder.decode(""))
                    .append(mRequestData != null ? mRequestData.toString() : "").toString();
            String headerLine = StringDecoder.decode("") + header;
            new StringBuilder().append(StringDecoder.decode(""))
                    .append(error != null ? error.getMessage() : "").toString();
            StringDecoder.decode("");
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }, mSuccessCode);
        if (mDefaultRetryPolicy != null) {
            jsonObjectRequest.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            // With no policy from the builder, the request gets a 30000 ms timeout and 1 retry, so
            // at most two attempts in total.
            jsonObjectRequest.setRetryPolicy(
                    new DefaultRetryPolicy(
                            30000,
                            1,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
        String methodLine = StringDecoder.decode("") + mMethod;
        String urlLine = StringDecoder.decode("") + mRequestUrl;
        if (mRequestArray != null) {
            String arrayLine = StringDecoder.decode("") + mRequestArray.toString();
        } else {
            new StringBuilder().append(StringDecoder.decode(""))
                    .append(mRequestData != null ? mRequestData.toString() : "").toString();
        }
        String headerLine = StringDecoder.decode("") + header;
        StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return jsonObjectRequest;
    }


    
    /**
     * Sends with a header signed by EncodeUtils.sign. If building the header throws JSONException,
     * the trace is printed and nothing is queued, so neither listener is ever called.
     */
    public final void request() {
        try {
            Request<?> request = createRequest(transformHearer(false), transformJson());
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    
    /**
     * Works like request(), but signs the header with EncodeUtils.encodeHead instead of
     * EncodeUtils.sign.
     */
    public final void requestOpen() {
        try {
            Request<?> request = createRequest(transformHearer(true), transformJson());
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Starts from the common header JSON for this context, adds the current time, signs the
     * result, stores the signature in the same object, passes it to
     * SecureVerifier.SecureVerifyAdHead, and returns the object as a string. isOpen picks the
     * signing routine.
     */
    protected String transformHearer(boolean isOpen) throws JSONException {
        JSONObject head = NetSeverUtils.getPheadJson(mContext);
        // The timestamp is added before signing, so the signature input includes it. Each call
        // therefore yields a new value.
        head.put(StringDecoder.decode(""), System.currentTimeMillis());
        String sign;
        if (isOpen) {
            sign = EncodeUtils.encodeHead(head);
        } else {
            sign = EncodeUtils.sign(head);
        }
        // The signature is stored only after it is computed, so it is never part of its own input.
        head.put(StringDecoder.decode(""), sign);
        // Runs after the signature is stored, so it receives the full signed header.
        SecureVerifier.SecureVerifyAdHead(head);
        String resultStr = head.toString();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return resultStr;
    }

    /**
     * Picks the body source. For example, an empty JSONArray has length 0, so it falls back to
     * mRequestData, which build() keeps non-null.
     */
    protected JSONObject transformJson() {
        
        JSONObject json;
        if (mRequestArray != null && mRequestArray.length() > 0) {
            json = NetSeverUtils.getParamJsonArray(mRequestArray);
        } else {
            json = NetSeverUtils.getParamJsonObject(mRequestData);
        }
        for (int i = 0; i < 10; i++) {
        }
        return json;
    }

    
    public static class NetRequestBuilder {
        private JSONObject mRequestData;
        private JSONArray mRequestArray;
        /**
         * The default success code passed on to the request when SuccessCode() is never called.
         */
        private int mSuccessCode = 0;
        private String mRequestUrl;
        /**
         * Requests are POST unless Method() sets one of Volley's Request.Method constants.
         */
        private int mMethod = Request.Method.POST;
        private Response.ErrorListener mErrorListener;
        private Response.Listener<JSONObject> mListener;
        private RequestQueue mRequestQueue;
        private DefaultRetryPolicy mDefaultRetryPolicy;
        private Context mContext;

        /**
         * Private, so instances come only from createBuilder, which also sets the queue.
         */
        private NetRequestBuilder(Context context) {
            mContext = context;
        }

        /**
         * Package-private, so code outside this package starts from NetRequest.requestBuilder().
         */
        static NetRequestBuilder createBuilder(Context context, RequestQueue requestQueue) {
            NetRequestBuilder builder = new NetRequestBuilder(context);
            builder.mRequestQueue = requestQueue;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return builder;
        }

        /**
         * Sets the object body. A later call replaces the earlier value, and a non-empty
         * JsonArray() takes precedence over it when the body is built.
         */
        public NetRequestBuilder Json(JSONObject data) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            this.mRequestData = data;
            return this;
        }

        /**
         * Sets the array body. transformJson uses it only when it has at least one element.
         */
        public NetRequestBuilder JsonArray(JSONArray data) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            this.mRequestArray = data;
            return this;
        }

        public NetRequestBuilder SuccessCode(int successCode) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            this.mSuccessCode = successCode;
            return this;
        }

        /**
         * Takes one of Volley's Request.Method values. No check is made here.
         */
        public NetRequestBuilder Method(int method) {
            this.mMethod = method;
            for (int i = 0; i < 10; i++) {
            }
            return this;
        }

        /**
         * Required. build() throws if this is never called or is given null.
         */
        public NetRequestBuilder Url(String url) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            this.mRequestUrl = url;
            return this;
        }

        /**
         * Optional. When null, a successful response is dropped after the request completes.
         */
        public NetRequestBuilder Success(Response.Listener<JSONObject> listener) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            this.mListener = listener;
            return this;
        }

        /**
         * Optional. When null, errors from the request are not reported to the caller.
         */
        public NetRequestBuilder Fail(Response.ErrorListener listener) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            this.mErrorListener = listener;
            return this;
        }

        /**
         * Passing null keeps the fallback in createRequest: a 30000 ms timeout and one retry.
         */
        public NetRequestBuilder retryPolicy(DefaultRetryPolicy defaultRetryPolicy) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            this.mDefaultRetryPolicy = defaultRetryPolicy;
            return this;
        }

        /**
         * Checks the URL and fills in a missing object body, then copies the current settings into
         * a new NetRequest. The builder stays usable, so later calls can change it and build again
         * without affecting requests already built.
         */
        public NetRequest build() {
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            if (mRequestUrl == null) {
                // Thrown before any NetRequest is made, so a request can never exist without a
                // URL.
                RuntimeException exception = new IllegalArgumentException(StringDecoder.decode(""));
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                throw exception;
            }
            NetRequest netRequest = new NetRequest(this);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return netRequest;
        }
    }
}
