/*
 * Adds one hidden view to the activity's decor view, as tall as the status bar and pinned to the
 * top, then lets callers show it and set its color. Each construction adds another view, so build
 * one per activity.
 */
package com.xm.ark.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Android 4.4 的半透明状态栏下，在状态栏位置放一块着色的视图
 */
public class SystemBarTintManager {

    private final View statusBarTintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        statusBarTintView = new View(activity);
        // The height comes from StatusBarUtil, so the view covers exactly the status bar strip.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtil.getStatusBarHeight(activity.getResources()));
        params.gravity = Gravity.TOP;
        statusBarTintView.setLayoutParams(params);
        // Starts hidden; setStatusBarTintEnabled(true) shows it.
        statusBarTintView.setVisibility(View.GONE);
        // FrameLayout params with Gravity.TOP place the view at the top edge of the decor view.
        decorView.addView(statusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setTintColor(int color) {
        statusBarTintView.setBackgroundColor(color);
    }
}
