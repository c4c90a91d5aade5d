/*
 * Receives the activation check's outcome, then a signal to resume the interrupted flow.
 */
package com.xm.ark.deviceActivate.operation;

/**
 * @Description 激活结果回调 涉及到的场景：应用停运、注销提示
 */
public interface ActivateCallback {

    void onResult(boolean showedOrCancel);

    /**
     * 继续执行原流程
     */
    void onProceed();
}
