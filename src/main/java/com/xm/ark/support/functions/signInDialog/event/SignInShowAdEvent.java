/*
 * Immutable status code plus an optional query result for the close-ad lookup; subscribers branch
 * on what and read data only on success.
 */
package com.xm.ark.support.functions.signInDialog.event;

import com.xm.ark.base.beans.sign.SignInShowAdBean;

/**
 * 是否展示关闭广告的查询事件：0 开始，1 成功，2 失败
 */
public class SignInShowAdEvent {

    private final int what;
    private final SignInShowAdBean data;

    public SignInShowAdEvent(int what) {
        // Leaves data null, which is what the start and fail statuses use.
        this(what, null);
    }

    public SignInShowAdEvent(int what, SignInShowAdBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public SignInShowAdBean getData() {
        return data;
    }
}
