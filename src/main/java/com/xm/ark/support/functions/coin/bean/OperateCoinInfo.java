/*
 * Serializable holder of one double, read and written through its getter and setter.
 */
package com.xm.ark.support.functions.coin.bean;

import java.io.Serializable;

/**
 * 加减金币的结果，actualCoin 为实际变动的金币数
 */
public class OperateCoinInfo implements Serializable {

    private double actualCoin;

    public double getActualCoin() {
        return actualCoin;
    }

    public void setActualCoin(double actualCoin) {
        this.actualCoin = actualCoin;
    }
}
