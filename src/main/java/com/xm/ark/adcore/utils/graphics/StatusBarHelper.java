/*
 * Gives static status-bar helpers for reading the bar's height, fading it, switching it to light
 * mode and adjusting dialog windows. Each method passes its arguments straight to the matching
 * StatusBarUtil method, and the class holds no state of its own.
 */
package com.xm.ark.adcore.utils.graphics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import com.xm.ark.utils.StatusBarUtil;

/**
 * 沉浸式状态栏+状态栏高度适配，管理类
 *
 */
public class StatusBarHelper {
    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Resources res) {
        return StatusBarUtil.getStatusBarHeight(res);

    }

    /**
     * 适配全面屏的沉浸式状态栏，做半透明过渡效果
     */
    public static void setFadeStatusBarHeight(Context context, View systemBar) {

        StatusBarUtil.setFadeStatusBarHeight(context, systemBar);

    }

    /**
     * 顶部显示白底黑字
     */
    public static void enableLightStatusBar(Activity activity) {
        StatusBarUtil.enableLightStatusBar(activity);

    }


    /**
     * Hands the dialog's Window to StatusBarUtil; whatever changes are made to it happen there.
     */
    public static void translateDialog(Window window) {

        StatusBarUtil.translateDialog(window);

    }
}
