/*
 * Immutable EventBus payload made of a reason code plus optional data.
 */
package com.quavafen.stepaward.business.event;

/**
 * 页面刷新事件（EventBus）：what 为刷新原因（3 登录，4 退出登录），data 为附带数据
 */
public class RefreshEvent {

    private final int what;
    private final Object data;

    public RefreshEvent(int what) {
        // The single-argument form leaves data null, so subscribers must check it before use.
        this(what, null);
    }

    public RefreshEvent(int what, Object data) {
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
