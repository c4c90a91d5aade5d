/*
 * Serializable holder of a coin total and today's coin count, with Lombok-generated accessors.
 */
package com.xm.ark.base.common.account;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户的金币
 */
@Data
public class CoinBean implements Serializable {

    private int coin;
    private int todayCoin;
}
