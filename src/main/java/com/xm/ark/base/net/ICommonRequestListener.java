/*
 * Receives either the result or a failure message for one request; NetRequestNotify delivers both
 * on the UI thread.
 */
package com.xm.ark.base.net;

/**
 * 接口请求结果
 */
public interface ICommonRequestListener<T> {

    void onSuccess(T result);

    void onFail(String msg);
}
