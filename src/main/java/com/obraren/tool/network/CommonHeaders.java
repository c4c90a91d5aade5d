/*
 * Builds the shared request header object by delegating to RequestParams.buildSignedParams, or
 * returns null for a null context without calling it.
 */
package com.obraren.tool.network;

import android.content.Context;

import org.json.JSONObject;

/**
 * 公共请求头
 */
public class CommonHeaders {

    /**
     * @return 公共请求头；取不到上下文时返回 null
     */
    public static JSONObject build(Context context) {
        if (context == null) {
            return null;
        }
        return RequestParams.buildSignedParams(context);
    }
}
