/*
 * Plain holder for the coin amount granted by a new-user red packet reward.
 */
package com.quavafen.stepaward.module.main.bean;

import androidx.annotation.Keep;

/**
 * 新人红包奖励：领取到的金币
 */
@Keep
public class NewPeopleReward {

    /**
     * Coin count; stays 0 unless setAmount is called or a deserializer fills it.
     */
    private int amount;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
