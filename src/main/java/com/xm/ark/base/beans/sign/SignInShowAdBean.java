/*
 * Serializable holder for one int switch; unset reads 0, and any int is accepted.
 */
package com.xm.ark.base.beans.sign;

import java.io.Serializable;

/**
 * 签到后是否展示关闭广告
 */
public class SignInShowAdBean implements Serializable {

    private int isShow;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
