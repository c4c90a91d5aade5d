/*
 * Keeps an activity's content view sized to the area visible above the soft keyboard. attach
 * registers a global-layout listener on the first child of the content frame. On each layout pass,
 * resizeContent compares the visible display height with the last value it saw. When the height
 * has changed, it sets the view's layout height and requests a new layout.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.quavafen.stepaward.base.utils.DeviceUtils2;

import java.lang.ref.WeakReference;

/**
 * 解决软键盘覆盖 底部导航的帮助类
 */
public class KeyboardResizeHelper {

    /**
     * Starts at zero, so the first layout pass recomputes the height unless the visible height is
     * also zero.
     */
    private int lastVisibleHeight;
    private boolean fullScreen;
    private Activity activity;
    private View contentView;
    private FrameLayout.LayoutParams contentParams;

    /**
     * @param fullScreen 所使用的Activity是否是全屏模式
     */
    private KeyboardResizeHelper(Activity activity, boolean fullScreen) {
        this.fullScreen = fullScreen;
        this.activity = new WeakReference<>(activity).get();

        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        if (null == contentView) {
            return;
        }

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeContent();
            }
        });

        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * The new instance stays reachable through the layout listener it registers, so the caller
     * does not need a reference to it.
     */
    public static void attach(Activity activity, boolean fullScreen) {
        new KeyboardResizeHelper(activity, fullScreen);
    }

    private int getVisibleHeight() {
        if (null == contentView) {
            return 0;
        }

        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    private void resizeContent() {
        if (null == contentView || null == contentParams || null == activity) {
            return;
        }

        int compute = getVisibleHeight();

        if (compute != lastVisibleHeight) {
            // 不含软键盘的高度取根布局的高度，非全屏时去掉状态栏
            int screenHeight = contentView.getRootView().getHeight();
            if (!fullScreen) {
                screenHeight -= DeviceUtils2.getStatusBarHeight(activity);
            }

            int keyboardHeight = screenHeight - compute;
            // Example: with screenHeight 2000 and a visible height of 1200, keyboardHeight is 800,
            // which is above 500, so the height becomes 1200. With a visible height of 1950,
            // keyboardHeight is only 50, so the height is reset to 2000.
            if (keyboardHeight > (screenHeight / 4)) {// 判断是软键盘显示还是隐藏

                contentParams.height = screenHeight - keyboardHeight;// 软键盘显示
            } else {
                contentParams.height = (screenHeight);// 软键盘隐藏
            }
            contentView.requestLayout();
            lastVisibleHeight = compute;
        }

        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

}
