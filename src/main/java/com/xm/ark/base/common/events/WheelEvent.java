/*
 * Immutable code plus optional payload; data is null when only a code is given, so a receiver
 * should branch on what before casting data.
 */
package com.xm.ark.base.common.events;

/**
 * 转盘、翻倍及签到统计请求的事件
 */
public class WheelEvent {

    private final int what;
    private final Object data;

    public WheelEvent(int what) {
        this(what, null);
    }

    public WheelEvent(int what, Object data) {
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
