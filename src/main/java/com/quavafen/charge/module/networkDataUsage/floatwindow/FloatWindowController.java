/*
 * Removes the traffic float view from its window; the private constructor leaves only the static
 * method.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.zensaza.traffic.networkDataUsage.floatwindow.FloatWindowManager;

/**
 * 流量悬浮窗的窗口控制：把悬浮视图从窗口中移除
 */
public final class FloatWindowController {

    private FloatWindowController() {
    }

    public static void hide() {
        View view = FloatWindowManager.INSTANCE.getFloatView();
        // Returns quietly when there is no view or it is already detached, because
        // WindowManager.removeView throws for a view that is not attached.
        if (view == null || !view.isAttachedToWindow()) {
            return;
        }
        WindowManager windowManager = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.removeView(view);
    }
}
