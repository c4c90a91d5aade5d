/*
 * Immutable event for the doubling request: a status code and, when present, the result bean;
 * subscribers switch on what before reading data.
 */
package com.xm.ark.support.functions.zjtxSignInDialog.event;

import com.xm.ark.support.functions.zjtxSignInDialog.data.ZjtxSignInDoubleBean;

/**
 * 签到翻倍请求的事件：0 开始，1 成功，2 失败
 */
public class ZjtxSignInDataEvent {

    private final int what;
    private final ZjtxSignInDoubleBean data;

    public ZjtxSignInDataEvent(int what) {
        // Start and failure events use this form, so their data is null.
        this(what, null);
    }

    public ZjtxSignInDataEvent(int what, ZjtxSignInDoubleBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public ZjtxSignInDoubleBean getData() {
        return data;
    }
}
