/*
 * Volley request wrapper for statistics uploads that remembers the JSON body it produced. This
 * lets the caller be told exactly which payload reached the server. The builder puts URL, method,
 * body and error listener into the shared NetRequest builder, but keeps the response and cache
 * listeners itself; build() hands both to the constructor. The constructor replaces mListener with
 * a listener that passes the stored body to the cache listener, then the server reply to the
 * response listener. transformJson stores the body in cachedJson, and createRequest builds a gzip
 * JSON request whose callbacks route to mListener and mErrorListener.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.QuavafenJsonObjectGzipRequest;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 专用的Volley Request类
 */
public final class StatCacheRequest extends NetRequest {
    /**
     * 缓存的Json
     */
    private JSONObject cachedJson;

    /**
     * The caller's success listener. It may be null if setResponseListener was never called.
     */
    private final Response.Listener<JSONObject> responseListener;
    /**
     * This listener receives cachedJson rather than the response. It can only be set through the
     * package-private builder method.
     */
    private final Response.Listener<JSONObject> cacheListener;

    /**
     * super consumes the shared builder first. The two listeners are copied afterwards, and
     * mListener is then assigned, so this wrapper is what the success callback in createRequest
     * invokes.
     */
    protected StatCacheRequest(StatCacheRequestBuilder builder) {
        super(builder.requestBuilder);

        responseListener = builder.responseListener;
        cacheListener = builder.cacheListener;
        // Order matters here: the cache listener gets cachedJson before the caller sees the reply.
        // cachedJson is still null if transformJson has not run.
        mListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Either listener may be absent, so each is checked separately and one missing
                // does not stop the other.
                if (cacheListener != null) {
                    cacheListener.onResponse(cachedJson);
                }
                if (responseListener != null) {
                    responseListener.onResponse(response);
                }
                if (0x4000000L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        };
    }

    @Override
    protected Request<?> createRequest(String url, JSONObject body) {
        // Builds the gzip JSON request from mMethod, mRequestUrl, the body and the url argument.
        // mSuccessCode is passed to the request, and the two lambdas route its outcome back to
        // this object's listeners.
        Request<JSONObject> request = new QuavafenJsonObjectGzipRequest(mMethod, mRequestUrl, body, url, response -> {
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            String methodText = StringDecoder.decode("") + mMethod;
            StringDecoder.decode("");
            String urlText = StringDecoder.decode("") + mRequestUrl;
            StringDecoder.decode("");
            new StringBuilder().append(StringDecoder.decode("")).append(mRequestData != null ? mRequestData.toString() : "").toString();
            StringDecoder.decode("");
            String keyText = StringDecoder.decode("") + url;
            StringDecoder.decode("");
            new StringBuilder().append(StringDecoder.decode("")).append(response != null ? response.toString() : "").toString();
            StringDecoder.decode("");
            StringDecoder.decode("");
            // Success goes through mListener, which is the wrapper set in the constructor, so both
            // the cache listener and the response listener fire from this one call.
            if (mListener != null) {
                mListener.onResponse(response);
            }
            for (int i = 0; i < 10; i++) {}
        }, error -> {
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            String methodText = StringDecoder.decode("") + mMethod;
            StringDecoder.decode("");
            String urlText = StringDecoder.decode("") + mRequestUrl;
            StringDecoder.decode("");
            new StringBuilder().append(StringDecoder.decode("")).append(mRequestData != null ? mRequestData.toString() : "").toString();
            StringDecoder.decode("");
            String keyText = StringDecoder.decode("") + url;
            StringDecoder.decode("");
            new StringBuilder().append(StringDecoder.decode("")).append(error != null ? error.getMessage() : "").toString();
            StringDecoder.decode("");
            StringDecoder.decode("");
            // Failures reach only mErrorListener. The cache listener is not called, so a failed
            // body is never reported as uploaded.
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }, mSuccessCode);

        // A retry policy from the shared builder takes precedence. Otherwise the timeout is 30 *
        // 1000 = 30000 ms with 0 retries and a backoff multiplier of 1, so a failed upload is
        // attempted only once.
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            // 默认超时时间为30s
            request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1f));
        }

        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        String methodText = StringDecoder.decode("") + mMethod;
        StringDecoder.decode("");
        String urlText = StringDecoder.decode("") + mRequestUrl;
        if (mRequestArray != null) {
            StringDecoder.decode("");
            String arrayText = StringDecoder.decode("") + mRequestArray.toString();
        } else {
            StringDecoder.decode("");
            new StringBuilder().append(StringDecoder.decode("")).append(mRequestData != null ? mRequestData.toString() : "").toString();
        }
        StringDecoder.decode("");
        String keyText = StringDecoder.decode("") + url;
        StringDecoder.decode("");
        StringDecoder.decode("");

        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return request;
    }

    /**
     * 重写该方法，主要获取缓存的Json
     */
    @Override
    protected JSONObject transformJson() {
        // The base result is stored and returned unchanged. Keeping it in cachedJson is what lets
        // mListener later give the exact body to the cache listener.
        cachedJson = super.transformJson();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return cachedJson;
    }

    /**
     * Setters return this so calls can be chained. Each value goes either to the wrapped
     * NetRequestBuilder or to this builder's own listener fields, depending on who consumes it.
     */
    public static class StatCacheRequestBuilder {
        private final NetRequestBuilder requestBuilder;

        private Response.Listener<JSONObject> responseListener;
        private Response.Listener<JSONObject> cacheListener;

        public StatCacheRequestBuilder(Context context) {
            // One shared NetRequest builder is created per StatCacheRequestBuilder. It receives
            // URL, method, body and error listener.
            requestBuilder = NetRequest.requestBuilder(context);
        }

        /**
         * 请求包体，将转换为Json
         *
         * @param jsonObject Json
         */
        public StatCacheRequestBuilder setJson(JSONObject jsonObject) {
            // The body is handed to the shared builder. The request reads it back through
            // transformJson, which is where it gets cached.
            requestBuilder.Json(jsonObject);
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * 请求类型，{@link com.android.volley.Request.Method}
         *
         * @param method 请求类型
         */
        public StatCacheRequestBuilder setMethod(int method) {
            // Expects one of the Volley Request.Method constants; the controller base uses POST.
            requestBuilder.Method(method);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * 请求失败回调
         *
         * @param errorListener 失败回调
         */
        public StatCacheRequestBuilder setErrorListener(Response.ErrorListener errorListener) {
            // Unlike the two success-side listeners, the error listener is kept by the shared
            // builder rather than in a field here.
            requestBuilder.Fail(errorListener);
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * Package-private, so only classes in this package, such as the controller base, can
         * attach the cache listener.
         */
        StatCacheRequestBuilder setCacheListener(Response.Listener<JSONObject> listener) {
            cacheListener = listener;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * 请求地址
         *
         * @param requestUrl 请求地址
         */
        public StatCacheRequestBuilder setUrl(String requestUrl) {
            requestBuilder.Url(requestUrl);
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * 请求成功回调
         *
         * @param responseListener 成功回调
         */
        public StatCacheRequestBuilder setResponseListener(Response.Listener<JSONObject> responseListener) {
            // Kept here instead of in the shared builder, so the constructor can chain it after
            // the cache listener.
            this.responseListener = responseListener;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * 获取请求
         */
        public StatCacheRequest build() {
            // Each call creates a new request from the builder's current state. Building twice
            // gives two requests that share the same listeners and the same shared builder.
            StatCacheRequest request = new StatCacheRequest(this);
            if (0x4000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return request;
        }
    }
}
