/*
 * Serializable holder for a withdrawal query result: the withdrawable amount, a prompt message and
 * the remaining coins, with plain accessors and no validation.
 */
package com.xm.ark.support.functions.withdraw.data;

import java.io.Serializable;
import java.math.BigDecimal;

public class WithdrawBean implements Serializable {

    /*** 可提现金额 */
    private BigDecimal extractableMoney;
    /*** 提示 */
    private String msg;
    /*** 剩余可用类币 */
    private int remainderCoin;

    /**
     * BigDecimal keeps the amount exact; it stays null until it is set, while remainderCoin
     * defaults to 0.
     */
    public BigDecimal getExtractableMoney() {
        return extractableMoney;
    }

    public String getMsg() {
        return msg;
    }

    public int getRemainderCoin() {
        return remainderCoin;
    }

    public void setExtractableMoney(BigDecimal extractableMoney) {
        this.extractableMoney = extractableMoney;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRemainderCoin(int remainderCoin) {
        this.remainderCoin = remainderCoin;
    }
}
