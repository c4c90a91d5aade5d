package com.xm.ark.base.services.function.common;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.QuavafenServerError;

/**
 * 失败的结果：错误码与信息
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
     * @return 业务错误取其错误码，HTTP 错误取状态码，其他为 -1
     */
    public static CommonResp dealByVolleyError(VolleyError error) {
        if (error instanceof QuavafenServerError) {
            return new CommonResp(((QuavafenServerError) error).getErrorCode(), error.getMessage());
        }
        NetworkResponse response = error == null ? null : error.networkResponse;
        return new CommonResp(response != null ? response.statusCode : -1, error == null ? null : error.getMessage());
    }
}
