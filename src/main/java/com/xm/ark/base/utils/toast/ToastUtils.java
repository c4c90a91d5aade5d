/*
 * Builds toasts on the application context; showSingleToast keeps the last toast in a static field
 * so it can cancel it before showing the next.
 */
package com.xm.ark.base.utils.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtils {

    private static Toast sSingleToast;

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    /**
     * 同一时间只显示一条提示，新提示替换旧提示
     */
    public static void showSingleToast(Context context, String text) {
        if (sSingleToast != null) {
            sSingleToast.cancel();
        }
        sSingleToast = makeText(context, text, Toast.LENGTH_SHORT);
        sSingleToast.show();
    }
}
