/*
 * Fluent builder collecting the URL, body, method, listeners, success code and retry policy. Each
 * setter stores one value and returns the builder, and build passes the collected state to a
 * concrete AbstractNetRequest, whose constructor copies these fields.
 */
package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求的构建器
 *
 * @param <T> 请求类型
 * @param <R> 响应类型
 */
public abstract class AbstractNetRequestBuilder<T extends AbstractNetRequest<T, R>, R> {

    protected JSONObject mRequestData;
    protected JSONArray mRequestArray;
    /**
     * Stays 0 unless SuccessCode is called.
     */
    protected int mSuccessCode;
    protected String mRequestUrl;
    /**
     * Defaults to POST; Method overrides it with a Volley Request.Method value.
     */
    protected int mMethod = Request.Method.POST;
    protected Response.Listener<R> mListener;
    protected Response.ErrorListener mErrorListener;
    protected RequestQueue mRequestQueue;
    protected DefaultRetryPolicy mDefaultRetryPolicy;
    protected Context mContext;

    protected AbstractNetRequestBuilder(Context context, RequestQueue requestQueue) {
        mContext = context;
        mRequestQueue = requestQueue;
    }

    /**
     * The setters return the base builder type, so methods declared only on a subclass must come
     * before them in a chain, or be reached through a cast.
     */
    public AbstractNetRequestBuilder<T, R> Url(String url) {
        mRequestUrl = url;
        return this;
    }

    public AbstractNetRequestBuilder<T, R> Json(JSONObject data) {
        mRequestData = data;
        return this;
    }

    /**
     * When this array is set and non-empty, it is sent instead of the Json object.
     */
    public AbstractNetRequestBuilder<T, R> JsonArray(JSONArray data) {
        mRequestArray = data;
        return this;
    }

    public AbstractNetRequestBuilder<T, R> Method(int method) {
        mMethod = method;
        return this;
    }

    public AbstractNetRequestBuilder<T, R> Success(Response.Listener<R> listener) {
        mListener = listener;
        return this;
    }

    public AbstractNetRequestBuilder<T, R> Fail(Response.ErrorListener listener) {
        mErrorListener = listener;
        return this;
    }

    public AbstractNetRequestBuilder<T, R> SuccessCode(int successCode) {
        mSuccessCode = successCode;
        return this;
    }

    public AbstractNetRequestBuilder<T, R> retryPolicy(DefaultRetryPolicy retryPolicy) {
        mDefaultRetryPolicy = retryPolicy;
        return this;
    }

    public abstract T build();
}
