/*
 * Holds guide-reward data: a not-new flag and a withdrawn sum, kept by @Keep and filled through
 * the setters; both read as false and 0 until set.
 */
package com.quavafen.stepaward.business.net.bean.guide;

import androidx.annotation.Keep;

/**
 * 新手引导奖励信息：是否已不是新用户、已提现金额
 */
@Keep
public class GuideRewardInfo {

    private boolean notNew;
    private int withdrawSum;

    public boolean notNew() {
        return notNew;
    }

    public void setNotNew(boolean notNew) {
        this.notNew = notNew;
    }

    public int getWithdrawSum() {
        return withdrawSum;
    }

    public void setWithdrawSum(int withdrawSum) {
        this.withdrawSum = withdrawSum;
    }
}
