/*
 * Builds and runs GET requests over Volley, handing back the response body as a String. A caller
 * gets a GETNetBuilder from requestBuilder, sets the request fields on it, then calls build.
 * AbstractNetRequest later calls createRequest, which wraps the stored URL and listeners in a
 * Volley StringRequest. The request's two callbacks pass results on to the listeners that
 * AbstractNetRequest holds.
 */
package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 网络请求GET.
 */
public final class GETNetRequest extends AbstractNetRequest<GETNetRequest, String> {
    /**
     * Protected, so requests are normally made through GETNetBuilder.build rather than directly.
     */
    protected GETNetRequest(AbstractNetRequestBuilder<GETNetRequest, String> baseNetRequestBuilder) {
        super(baseNetRequestBuilder);
    }

    /**
     * The builder is tied to the RequestQueue that NetWorker returns for this context, so requests
     * built from it go through that queue.
     */
    public static AbstractNetRequestBuilder<GETNetRequest, String> requestBuilder(Context aContext) {
        return new GETNetBuilder(aContext, NetWorker.getRequestQueue(aContext));
    }

    @Override
    protected Request<?> createRequest(final String reqTag, final JSONObject data) {
        // Success path: when logging is on, text is assembled from the method, URL, request data,
        // tag and response. The response then goes to mListener, and only if one was set.
        final Response.Listener<String> listener = response -> {
            if (LogUtils.isLogEnable()) {
                // The assembled text is built but not written anywhere
                final StringBuilder log1 = new StringBuilder();
                log1.append(StringDecoder.decode(""));
                log1.append(StringDecoder.decode("")).append(mMethod).append(StringDecoder.decode(""));
                log1.append(StringDecoder.decode("")).append(mRequestUrl).append(StringDecoder.decode(""));
                // A null mRequestData or response becomes an empty string, so assembling the text
                // cannot throw.
                log1.append(StringDecoder.decode("")).append(mRequestData != null ? mRequestData.toString() : "").append(StringDecoder.decode(""));
                log1.append(StringDecoder.decode("")).append(reqTag).append(StringDecoder.decode(""));
                log1.append(StringDecoder.decode("")).append(response != null ? response : "").append(StringDecoder.decode(""));
                log1.append(StringDecoder.decode(""));
            }

            if (mListener != null) {
                mListener.onResponse(response);
            }
        };

        // Failure path mirrors the success path, using the error's message in place of the
        // response before handing the VolleyError to mErrorListener.
        final Response.ErrorListener errorListener = error -> {
            if (LogUtils.isLogEnable()) {
                // The assembled text is built but not written anywhere
                final StringBuilder log1 = new StringBuilder();
                log1.append(StringDecoder.decode(""));
                log1.append(StringDecoder.decode("")).append(mMethod).append(StringDecoder.decode(""));
                log1.append(StringDecoder.decode("")).append(mRequestUrl).append(StringDecoder.decode(""));
                log1.append(StringDecoder.decode("")).append(mRequestData != null ? mRequestData.toString() : "").append(StringDecoder.decode(""));
                log1.append(StringDecoder.decode("")).append(reqTag).append(StringDecoder.decode(""));
                log1.append(StringDecoder.decode("")).append(error != null ? error.getMessage() : "").append(StringDecoder.decode(""));
                log1.append(StringDecoder.decode(""));
            }

            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
        };

        // A GET carries no body, so any parameters must already be part of mRequestUrl.
        return new StringRequest(Request.Method.GET, mRequestUrl,
                listener, errorListener);
    }

    private static class GETNetBuilder extends AbstractNetRequestBuilder<GETNetRequest, String> {

        protected GETNetBuilder(Context context, RequestQueue aRequestQueue) {
            super(context, aRequestQueue);
        }

        @Override
        public GETNetRequest build() {
            // Only null is rejected here, so an empty URL still builds and fails later inside
            // Volley.
            if (this.mRequestUrl == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }

            return new GETNetRequest(this);
        }
    }
}
