/*
 * Builds an AlertDialog tied to the given activity but does not show it; the caller shows and
 * dismisses it.
 */
package com.xm.ark.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ProgressBar;

import com.xm.ark.base.R;

/**
 * 通用弹窗
 */
public class DialogUtils {

    /**
     * @return 不可取消的加载中弹窗（转圈与提示文字）
     */
    public static AlertDialog createProcessDialog(Activity activity) {
        // Not cancelable, so back presses and outside taps leave it open until code dismisses it.
        return new AlertDialog.Builder(activity)
                .setView(new ProgressBar(activity))
                .setMessage(R.string.sceneAdSdk_loading)
                .setCancelable(false)
                .create();
    }
}
