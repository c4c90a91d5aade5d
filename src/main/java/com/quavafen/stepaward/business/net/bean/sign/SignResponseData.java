/*
 * Holds a sign-in result in three ints filled through setters; each is 0 until set.
 */
package com.quavafen.stepaward.business.net.bean.sign;

import androidx.annotation.Keep;

/**
 * 签到结果：金币状态（1 可领取奖励）、今日签到次数、累计签到天数
 */
@Keep
public class SignResponseData {

    private int coinState;
    /**
     * Counts sign-ins for today only, separately from the running total in signCount.
     */
    private int signCountToday;
    private int signCount;

    public int getCoinState() {
        return coinState;
    }

    public void setCoinState(int coinState) {
        this.coinState = coinState;
    }

    public int getSignCountToday() {
        return signCountToday;
    }

    public void setSignCountToday(int signCountToday) {
        this.signCountToday = signCountToday;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }
}
