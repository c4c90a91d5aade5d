/*
 * Immutable message pairing an int code with an optional payload; the one-argument constructor
 * leaves data null, so a receiver should branch on what before casting data.
 */
package com.xm.ark.base.common.account;

/**
 * 用户信息与金币请求的事件（开始、成功、失败）
 */
public class UserEvent {

    private final int what;
    private final Object data;

    public UserEvent(int what) {
        this(what, null);
    }

    public UserEvent(int what, Object data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public Object getData() {
        return data;
    }
}
