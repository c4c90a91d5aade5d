/*
 * Posts the result or error to the listener through ThreadUtils.runInUIThread and does nothing for
 * a null listener; the lambda captures the values passed at call time.
 */
package com.xm.ark.base.net;

import com.xm.ark.base.utils.thread.ThreadUtils;

/**
 * 在主线程把请求结果交给 {@link ICommonRequestListener}
 */
public class NetRequestNotify {

    public static <T> void success(ICommonRequestListener<T> listener, T result) {
        if (listener != null) {
            ThreadUtils.runInUIThread(() -> listener.onSuccess(result));
        }
    }

    public static void error(ICommonRequestListener<?> listener, String msg) {
        if (listener != null) {
            ThreadUtils.runInUIThread(() -> listener.onFail(msg));
        }
    }
}
