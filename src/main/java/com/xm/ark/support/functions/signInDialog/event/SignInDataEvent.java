/*
 * Immutable event with a status code and optional double-up data.
 */
package com.xm.ark.support.functions.signInDialog.event;

import com.xm.ark.base.beans.sign.SignInDoubleBean;

/**
 * 签到翻倍请求的事件：0 开始，1 成功，2 失败
 */
public class SignInDataEvent {

    private final int what;
    private final SignInDoubleBean data;

    public SignInDataEvent(int what) {
        // Leaves data null, so getData returns null for events built this way.
        this(what, null);
    }

    public SignInDataEvent(int what, SignInDoubleBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public SignInDoubleBean getData() {
        return data;
    }
}
