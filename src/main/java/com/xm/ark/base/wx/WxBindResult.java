/*
 * Lombok's @Data generates the getters and setters that fastjson reads to build the JSON; fail
 * presets success false and code -1.
 */
package com.xm.ark.base.wx;

import lombok.Data;

/**
 * 微信绑定到账号的结果，以 JSON 交给网页
 */
@Data
public class WxBindResult {

    private boolean success;
    /**
     * 0 成功，-1 失败
     */
    private int code;
    private String msg;

    static WxBindResult fail(String msg) {
        WxBindResult result = new WxBindResult();
        result.setSuccess(false);
        result.setCode(-1);
        result.setMsg(msg);
        return result;
    }
}
