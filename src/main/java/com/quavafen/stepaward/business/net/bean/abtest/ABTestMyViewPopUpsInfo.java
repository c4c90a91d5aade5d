/*
 * Holds the popup AB settings for the profile page; @Keep and the getter and setter pairs let JSON
 * mapping fill popUps and num.
 */
package com.quavafen.stepaward.business.net.bean.abtest;

import androidx.annotation.Keep;

/**
 * “我的”页弹窗 AB 配置：是否弹出、弹出次数
 */
@Keep
public class ABTestMyViewPopUpsInfo {

    private boolean popUps;
    private int num;

    public boolean isPopUps() {
        return popUps;
    }

    public void setPopUps(boolean popUps) {
        this.popUps = popUps;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
