/*
 * Holds the show flag as an int rather than a boolean, defaulting to 0 until set.
 */
package com.xm.ark.support.functions.zjtxSignInDialog.data;

import java.io.Serializable;

/**
 * 签到后是否展示关闭广告
 */
public class ZjtxSignInShowAdBean implements Serializable {

    private int isShow;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
