/*
 * Fluent request: newRequest, fail and success each return IWithdraw so they chain, and one of the
 * void calls then sends it.
 */
package com.xm.ark.support.functions.withdraw.controller;

import com.xm.ark.support.functions.withdraw.ResultListener;
import com.xm.ark.support.functions.withdraw.data.WithdrawError;

import org.json.JSONObject;

/**
 * 提现请求：newRequest 开始一次请求，设置回调后由 withdraw / withdrawTasks / customizeWithdrawApply 发出
 */
public interface IWithdraw {

    IWithdraw newRequest();

    IWithdraw fail(ResultListener<WithdrawError> listener);

    IWithdraw success(ResultListener<JSONObject> listener);

    void withdraw();

    void withdrawTasks();

    void customizeWithdrawApply(int type, double price, int withdrawId);

    /**
     * Variant of the three-argument form that also passes a uuId.
     */
    void customizeWithdrawApply(String uuId, int type, double price, int withdrawId);
}
