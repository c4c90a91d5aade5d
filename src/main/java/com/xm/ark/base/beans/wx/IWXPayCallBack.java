/*
 * WeChat Pay outcome: success, or failure with a code and a message.
 */
package com.xm.ark.base.beans.wx;

/**
 * 微信支付回调
 */
public interface IWXPayCallBack {

    void paySuccess();

    /**
     * @param code 1 取消，2 失败或未安装微信，3 其他错误
     */
    void payFail(int code, String message);
}
