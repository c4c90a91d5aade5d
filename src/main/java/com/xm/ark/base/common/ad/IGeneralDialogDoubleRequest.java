/*
 * A custom doubling call supplied by the host, reporting its outcome through the IDoubleListener
 * passed to doRequest.
 */
package com.xm.ark.base.common.ad;

/**
 * 通用中奖弹窗的自定义翻倍请求，代替默认的翻倍接口
 */
public interface IGeneralDialogDoubleRequest {

    void doRequest(IDoubleListener listener);
}
