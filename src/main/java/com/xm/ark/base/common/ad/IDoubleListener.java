/*
 * Receives the outcome of a doubling request: the doubled coin value on success, or an error text
 * on failure.
 */
package com.xm.ark.base.common.ad;

/**
 * 翻倍请求的结果
 */
public interface IDoubleListener {

    /**
     * @param coinValue 翻倍后的金币数
     */
    void onSuccess(int coinValue);

    void onFail(String errorInfo);
}
