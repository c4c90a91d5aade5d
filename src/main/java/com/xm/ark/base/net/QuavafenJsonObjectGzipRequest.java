/*
 * Sends a JSON object request with the request body gzip-compressed and one extra header pair
 * added to the headers the parent builds. The parent's getBody supplies the bytes, and
 * FileUtil.getGZIPBytes compresses them. Unzipping and parsing the response, checking its status
 * and delivering the result are all inherited from QuavafenJsonObjectRequest.
 */
package com.xm.ark.base.net;

import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.xm.ark.base.utils.FileUtil;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *1.传参body的gzip压缩
 */

public class QuavafenJsonObjectGzipRequest extends QuavafenJsonObjectRequest{

    public QuavafenJsonObjectGzipRequest(int method, String url, JSONObject jsonRequest, String headerStr, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, headerStr, listener, errorListener);
    }

    @Override
    public byte[] getBody() {

        // Compression runs on the bytes the parent has already serialized, so the parent's body
        // logic stays the single source of the payload.
        byte[] test = super.getBody();

        byte[] result = FileUtil.getGZIPBytes(test);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // the parent may hand back an immutable map, so add to a copy
        Map<String, String> map = new HashMap<>(super.getHeaders());
        // HashMap.put replaces an existing value, so this pair overrides any header with the same
        // key from the parent.
        map.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return map;
    }

    /**
     * successCode is passed through, so the parent compares the response status with it instead of
     * STATUS_SUCCESS.
     */
    public QuavafenJsonObjectGzipRequest(int method, String url, JSONObject jsonRequest, String headerStr, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
        super(method, url, jsonRequest, headerStr, listener, errorListener, successCode);
    }
}
