/*
 * Serializable holder of one count, read by the sign page for its days text; it stays 0 until set.
 */
package com.xm.ark.support.functions.sign_fuli.data;

import java.io.Serializable;

/**
 * 签到信息：已连续签到的天数
 */
public class SignInfoBean implements Serializable {

    private int signDay;

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }
}
