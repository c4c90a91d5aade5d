/*
 * Holds the withdrawable balance text shown in the persistent notification.
 */
package com.quavafen.stepaward.module.notify;

import androidx.annotation.Keep;

/**
 * 常驻通知栏数据：可提现余额
 */
@Keep
public class RemainBean {

    /**
     * Kept as a string, so any formatting is used exactly as received.
     */
    private String remain;

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }
}
