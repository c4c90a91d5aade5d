package com.xm.ark.base.services.function.common;

/**
 * 成功回调
 */
public interface CallBackListener<T> {

    void onSuccess(T result);
}
