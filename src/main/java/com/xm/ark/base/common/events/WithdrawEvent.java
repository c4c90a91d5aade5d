/*
 * Code and payload are fixed at construction; data is null when built with only a code, so cast it
 * to WithdrawBean only after checking that what is 2.
 */
package com.xm.ark.base.common.events;

/**
 * 提现请求的事件：1 开始，2 成功（WithdrawBean），3 失败
 */
public class WithdrawEvent {

    private final int what;
    private final Object data;

    public WithdrawEvent(int what) {
        this(what, null);
    }

    public WithdrawEvent(int what, Object data) {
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
