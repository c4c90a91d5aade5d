/*
 * Serializable user info bean; userCoin is a nested CoinBean, which is itself Serializable, as
 * Java serialization of the whole object requires.
 */
package com.xm.ark.base.common.account;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户信息：金币、余额，以及加金币得到的奖励
 */
@Data
public class UserInfoBean implements Serializable {

    private CoinBean userCoin;
    private double balance;
    private int awardCoin;
    private long awarDtime;
}
