/*
 * Pairs a stage code with an optional payload; neither is checked, and the one-argument
 * constructor leaves data null, so receivers should test what before reading data.
 */
package com.xm.ark.base.common.events;

/**
 * 第三方翻倍请求的事件：0 开始，1 成功，2 失败
 */
public class ThirdPartyDataEvent {

    private final int what;
    private final Object data;

    public ThirdPartyDataEvent(int what) {
        this(what, null);
    }

    public ThirdPartyDataEvent(int what, Object data) {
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
