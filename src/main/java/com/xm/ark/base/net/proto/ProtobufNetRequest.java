/*
 * Sends a protobuf request through Volley and delivers a typed protobuf response. requestBuilder
 * seeds a ProtobufBuilder with the RequestQueue from NetWorker and a prototype response message;
 * RequestProtobuf sets the body message, and build() produces the request. createRequest wraps
 * mListener and mErrorListener and creates a ProtobufRequest whose body is the serialized request
 * message. On delivery, the raw bytes are parsed as an outer NetProtobuf.Response. Code 0 parses
 * its data into a new message of the prototype's type; any other code becomes a
 * QuavafenServerError on the error path.
 */
package com.xm.ark.base.net.proto;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.xm.ark.base.net.AbstractNetRequest;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.net.QuavafenServerError;
import com.xm.ark.base.net.proto.bean.NetProtobuf;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.ResourceStrings;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * T is the response message type; mT is only a prototype whose type supplies the builder that
 * decodes the response data.
 */
public class ProtobufNetRequest<T extends Message> extends AbstractNetRequest<ProtobufNetRequest<T>, T> {

    /**
     * 请求的protobuf
     */
    private final Message mRequestProtobuf;
    /**
     * 返回的protobuf
     */
    private final T mT;

    protected ProtobufNetRequest(ProtobufBuilder<T> builder) {
        super(builder);
        mRequestProtobuf = builder.mRequestProtobuf;
        mT = builder.mT;
        // This sets the inherited success code to 0, the same value ProtobufRequest.STATUS_SUCCESS
        // checks in deliverResponse.
        mSuccessCode = 0;
    }

    @Override
    protected Request<?> createRequest(final String headerStr, JSONObject jsonObject) {
        Response.Listener<T> listener = new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                if (LogUtils.isLogEnable()) {
                    String log = ResourceStrings.get("");
                    log += ResourceStrings.get("");
                    log += ResourceStrings.get("") + mMethod + ResourceStrings.get("");
                    log += ResourceStrings.get("") + mRequestUrl + ResourceStrings.get("");
                    log += ResourceStrings.get("") + (mRequestProtobuf != null ? JsonFormat.printToString(mRequestProtobuf) : "") + ResourceStrings.get("");
                    log += ResourceStrings.get("") + headerStr + ResourceStrings.get("");
                    log += ResourceStrings.get("") + (response != null ? JsonFormat.printToString(response) : "") + ResourceStrings.get("");
                    log += ResourceStrings.get("");
                }
                // The outer listener is read when the response arrives, and a null one drops the
                // result without error.
                Response.Listener<T> responseListener = mListener;
                if (responseListener != null) {
                    responseListener.onResponse(response);
                }
            }
        };

        Response.ErrorListener listener1 = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (LogUtils.isLogEnable()) {
                    String log = ResourceStrings.get("");
                    log += ResourceStrings.get("");
                    log += ResourceStrings.get("") + mMethod + ResourceStrings.get("");
                    log += ResourceStrings.get("") + mRequestUrl + ResourceStrings.get("");
                    log += ResourceStrings.get("") + (mRequestProtobuf != null ? JsonFormat.printToString(mRequestProtobuf) : "") + ResourceStrings.get("");
                    log += ResourceStrings.get("") + headerStr + ResourceStrings.get("");
                    log += ResourceStrings.get("") + (error != null ? error.getMessage() : "") + ResourceStrings.get("");
                    log += ResourceStrings.get("");
                }
                // Errors from both Volley and deliverError reach this listener, including server
                // codes other than 0 and protobuf parse failures.
                Response.ErrorListener errorListener = mErrorListener;
                if (errorListener != null) {
                    errorListener.onErrorResponse(error);
                }
            }
        };
        Request<?> request = new ProtobufRequest<T>(
                mMethod, mRequestUrl, headerStr, mRequestProtobuf, mT, listener,
                listener1
        );
        // The fallback is a 30000 ms timeout with one retry and multiplier 1.0. The retry's
        // timeout becomes 30000 + 30000 × 1.0 = 60000 ms, for at most two attempts.
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        }
        if (LogUtils.isLogEnable()) {
            String log = ResourceStrings.get("");
            log += ResourceStrings.get("");
            log += ResourceStrings.get("") + mMethod + ResourceStrings.get("");
            log += ResourceStrings.get("") + mRequestUrl + ResourceStrings.get("");
            // The log shows mRequestArray when it is set, but the body actually sent is always the
            // protobuf bytes from getBody.
            if (mRequestArray != null) {
                log += ResourceStrings.get("") + mRequestArray.toString() + ResourceStrings.get("");
            } else {
                log += ResourceStrings.get("") + (mRequestProtobuf != null ? JsonFormat.printToString(mRequestProtobuf) : "") + ResourceStrings.get("");
            }

            log += ResourceStrings.get("") + headerStr + ResourceStrings.get("");
            log += ResourceStrings.get("");
        }

        return request;
    }


    /**
     * t only needs the right type, for example a message's default instance. Passing null leaves
     * no prototype, and a successful response then throws NullPointerException while being built.
     */
    public static <T extends Message> ProtobufBuilder<T> requestBuilder(Context context, T t) {
        return new ProtobufBuilder<T>(context, NetWorker.getRequestQueue(context))
                .ResponseClass(t);
    }


    public static class ProtobufBuilder<T extends Message> extends
            AbstractNetRequestBuilder<ProtobufNetRequest<T>, T> {

        /**
         * 返回的protobuf
         */
        private T mT;
        /**
         * 请求的protobuf
         */
        private Message mRequestProtobuf;

        private ProtobufBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * This is private and only called from requestBuilder, so every builder gets its response
         * prototype there.
         */
        private ProtobufBuilder<T> ResponseClass(T t) {
            this.mT = t;
            return this;
        }

        /**
         * M only constrains the argument, which is stored as a plain Message. Leaving it unset
         * makes getBody return null, so no body is sent.
         */
        public <M extends Message> ProtobufBuilder<T> RequestProtobuf(M requestProtobuf) {
            this.mRequestProtobuf = requestProtobuf;
            return this;
        }

        @Override
        public ProtobufNetRequest<T> build() {
            // mRequestData defaults to an empty JSON object, while a missing URL makes build()
            // throw IllegalArgumentException instead of creating a request.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(ResourceStrings.get(""));
            }
            return new ProtobufNetRequest<T>(this);
        }
    }


    public static class ProtobufRequest<T extends Message> extends Request<byte[]> {

        /**
         * 请求成功
         */
        public static final int STATUS_SUCCESS = 0;

        /**
         * 请求的protobuf
         */
        private final MessageLite mRequestProtobuf;
        private final Object mLock = new Object();
        /**
         * Callback interface for delivering parsed responses.
         */
        private final Response.Listener<T> mSuccessListener;
        /**
         * header
         */
        private final String mHeaderStr;
        /**
         * 返回数据的model
         */
        private final T mT;


        /**
         * @param method        HTTP method
         * @param url           URL of the requestData to make
         * @param headerStr     header
         * @param jsonRequest   请求的protobuf，可为null
         * @param t             返回数据的model
         * @param listener      Listener to receive the parsed response
         * @param errorListener Listener to receive errors
         */
        public ProtobufRequest(int method, String url, String headerStr,
                               MessageLite jsonRequest, T t, Response.Listener<T> listener,
                               @Nullable Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            mHeaderStr = headerStr;
            mRequestProtobuf = jsonRequest;
            mSuccessListener = listener;
            mT = t;
        }


        @Override
        public byte[] getBody() {
            // The message is serialized on each call, and a null message gives Volley a null body.
            return mRequestProtobuf != null ? mRequestProtobuf.toByteArray() : null;
        }

        @Override
        public String getBodyContentType() {
            return ResourceStrings.get("");
        }


        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A non-empty header string yields a map with that single header instead of merging it
            // with the default headers from super.
            if (!TextUtils.isEmpty(mHeaderStr)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(ResourceStrings.get(""), mHeaderStr);
                return headers;
            }
            return super.getHeaders();
        }


        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            try {
                // Only the raw bytes and a cache entry from the HTTP headers are kept here.
                // Protobuf decoding waits until deliverResponse.
                return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(byte[] response) {
            try {
                // 解析外层响应，成功时用其data构造返回的protobuf
                NetProtobuf.Response protobufResponse = NetProtobuf.Response.parseFrom(response);

                ResourceStrings.get("");
                String responseLog = ResourceStrings.get("") + JsonFormat.printToString(protobufResponse);

                if (protobufResponse.getCode() == STATUS_SUCCESS) {
                    if (mSuccessListener != null) {
                        Response.Listener<T> successListener;
                        synchronized (mLock) {
                            successListener = mSuccessListener;
                        }
                        // newBuilderForType returns a builder of mT's concrete type, which makes
                        // the cast to T hold. mergeFrom decodes the data bytes, and a failure
                        // there reaches the same catch.
                        successListener.onResponse((T) mT.newBuilderForType().mergeFrom(protobufResponse.getData()).build());
                    }
                } else {
                    // A code other than 0 becomes a server error carrying the code and message,
                    // delivered through deliverError to the error listener.
                    QuavafenServerError quavafenServerError = new QuavafenServerError();
                    quavafenServerError.setErrorCode(protobufResponse.getCode());
                    quavafenServerError.setMessage(protobufResponse.getMsg());
                    deliverError(quavafenServerError);
                }
                return;
            } catch (InvalidProtocolBufferException e) {
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }
                // The ParseError wraps the original exception and copies its stack trace, so the
                // error listener sees where decoding failed.
                ParseError parseError = new ParseError(e);
                parseError.setStackTrace(e.getStackTrace());
                deliverError(parseError);
                return;
            }
        }
    }

}
