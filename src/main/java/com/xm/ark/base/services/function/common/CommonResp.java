/*
 * Immutable pair of result code and message; dealByVolleyError turns a Volley failure into that
 * pair so error callbacks see one shape.
 */
package com.xm.ark.base.services.function.common;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * 接口的通用结果：错误码与说明
 */
public class CommonResp {

    private final int code;
    private final String msg;

    public CommonResp(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 网络错误转为结果：有 HTTP 响应时取其状态码，否则为 -1
     */
    public static CommonResp dealByVolleyError(VolleyError error) {
        if (error == null) {
            // A null error still yields a usable result, with code -1 and a null message.
            return new CommonResp(-1, null);
        }
        NetworkResponse response = error.networkResponse;
        int code = response != null ? response.statusCode : -1;
        // When the error has no message its class name is used; e.g. a TimeoutError with neither
        // message nor response becomes code -1, msg "TimeoutError".
        String msg = error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName();
        return new CommonResp(code, msg);
    }
}
