package com.xm.ark.deviceActivate;

/**
 * 预判是否是自然用户回调
 */
public interface PrejudgeNatureListener {

    /**
     * 异步返回预判结果
     * @param bean 是否是自然量bean
     */
    void onPrejudgeResult(PrejudgeNatureBean bean);

}
