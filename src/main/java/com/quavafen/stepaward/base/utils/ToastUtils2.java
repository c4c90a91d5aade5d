/*
 * Shows text in one shared Toast that is created lazily and then only has its text replaced, so
 * repeated calls update the toast on screen instead of stacking new ones. All Toast work is posted
 * to the main thread through HandlerUtils, and showToast passes false for cancelPrevToast.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import unnamed.HandlerUtils;

/**
 * @description ToastUtils2 用于显示toast信息
 */
public class ToastUtils2 {

    private static Toast toast = null;

    public static void showToast(final Context context, final String string) {
        showToastOnMainThread(context, string, false);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void showToastOnMainThread(final Context context, final String string, boolean cancelPrevToast) {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    synchronized (ToastUtils2.class) {
                        if (toast == null) {
                            // Built from the application context so the cached static toast keeps
                            // no activity alive after it closes.
                            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
                        }
                    }
                }
                toast.setText(string);
                toast.show();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        }, cancelPrevToast);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}
