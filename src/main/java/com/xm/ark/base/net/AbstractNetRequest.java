/*
 * Base of a request created by AbstractNetRequestBuilder: the constructor copies every builder
 * field, request builds a signed header and a wrapped body, and the subclass's createRequest turns
 * them into a Volley request that is added to the queue. T is the concrete request type, and R is
 * the response type given to mListener.
 */
package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求的公共部分：签名的公共请求头与包装后的请求体，由子类创建具体的 Volley 请求
 *
 * @param <T> 请求类型
 * @param <R> 响应类型
 */
public abstract class AbstractNetRequest<T extends AbstractNetRequest<T, R>, R> {

    protected JSONObject mRequestData;
    protected JSONArray mRequestArray;
    protected int mSuccessCode;
    protected RequestQueue mRequestQueue;
    protected DefaultRetryPolicy mDefaultRetryPolicy;
    protected Context mContext;
    protected String mRequestUrl;
    protected int mMethod;
    protected Response.Listener<R> mListener;
    protected Response.ErrorListener mErrorListener;

    protected AbstractNetRequest(AbstractNetRequestBuilder<T, R> builder) {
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
     * @param header 公共请求头
     * @param json   请求体
     */
    protected abstract Request<?> createRequest(String header, JSONObject json);

    public final void request() {
        try {
            // A JSONException while building the header aborts the request: it is printed and
            // nothing is queued, so neither listener is ever called.
            mRequestQueue.add(createRequest(buildHeader(), buildBody()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected String buildHeader() throws JSONException {
        JSONObject head = NetSeverUtils.getPheadJson(mContext);
        // Order matters: the timestamp goes in first so the signature covers it, and
        // SecureVerifier then adds another value computed over the header that already holds the
        // signature.
        head.put(StringDecoder.decode(""), System.currentTimeMillis());
        head.put(StringDecoder.decode(""), EncodeUtils.sign(head));
        SecureVerifier.SecureVerifyAdHead(head);
        return head.toString();
    }

    protected JSONObject buildBody() {
        // A non-empty array takes priority over mRequestData; a null or empty array falls back to
        // the object.
        if (mRequestArray != null && mRequestArray.length() > 0) {
            return NetSeverUtils.getParamJsonArray(mRequestArray);
        }
        return NetSeverUtils.getParamJsonObject(mRequestData);
    }
}
