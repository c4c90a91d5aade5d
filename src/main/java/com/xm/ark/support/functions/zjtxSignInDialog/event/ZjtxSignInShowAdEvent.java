/*
 * Immutable event for the close-ad lookup: a status code and an optional result bean, both fixed
 * at construction.
 */
package com.xm.ark.support.functions.zjtxSignInDialog.event;

import com.xm.ark.support.functions.zjtxSignInDialog.data.ZjtxSignInShowAdBean;

/**
 * 是否展示关闭广告的查询事件：0 开始，1 成功，2 失败
 */
public class ZjtxSignInShowAdEvent {

    private final int what;
    private final ZjtxSignInShowAdBean data;

    public ZjtxSignInShowAdEvent(int what) {
        // No bean is attached here; getData returns null for these events.
        this(what, null);
    }

    public ZjtxSignInShowAdEvent(int what, ZjtxSignInShowAdBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public ZjtxSignInShowAdBean getData() {
        return data;
    }
}
