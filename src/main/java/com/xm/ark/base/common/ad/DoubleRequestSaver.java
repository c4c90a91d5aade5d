/*
 * Keeps one process-wide IGeneralDialogDoubleRequest in a static field; save overwrites any
 * earlier request and peek never clears it, so every reader gets the same request until another
 * save, including save(null).
 */
package com.xm.ark.base.common.ad;

/**
 * 保存下一次打开的通用中奖弹窗要用的自定义翻倍请求
 */
public final class DoubleRequestSaver {

    private static IGeneralDialogDoubleRequest sRequest;

    private DoubleRequestSaver() {
    }

    public static void save(IGeneralDialogDoubleRequest request) {
        sRequest = request;
    }

    /**
     * 取出保存的请求（不清除），没有时为 null
     */
    public static IGeneralDialogDoubleRequest peek() {
        return sRequest;
    }
}
