/*
 * Adds one more signed value to a request header; AbstractNetRequest calls this after the
 * timestamp and signature are in place, so the value depends on both.
 */
package com.xm.ark.base.net;

import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.encode.EncodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求头的校验值
 */
public class SecureVerifier {

    /**
     * 为已签名的请求头补上校验值：签名后请求头的编码摘要
     */
    public static void SecureVerifyAdHead(JSONObject head) throws JSONException {
        head.put(StringDecoder.decode(""), EncodeUtils.sign(head));
    }
}
