/*
 * A placeholder view that, once attached to a parent, resizes itself to the full parent width and
 * the device's status bar height, so a layout can keep space free under a transparent status bar.
 * The one- and two-argument constructors both chain to the three-argument one, which schedules
 * that resize.
 */
package com.quavafen.stepaward.base.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.quavafen.stepaward.base.utils.StatusBarUtils;

/**
 * 为实现透明状态栏而进行的桩控件
 */
public class FakeStatusBar extends View {
    public FakeStatusBar(Context context) {
        this(context, null);
    }

    /**
     * 动态设置该控件高度为手机状态栏高度，控件宽度为全屏。
     * <p>
     * 在view挂载到窗口之后调用
     */
    private void applyStatusBarHeight() {
        // The view must already have a parent here, or these layout params would be missing, which
        // is why the constructor defers this call with post.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is read from the context's resources each time the view is set up, so it
        // matches the current device.
        layoutParams.height = StatusBarUtils.getStatusBarHeight(getContext().getResources());

        setLayoutParams(layoutParams);

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
        {
          System.out.println("i am a java");
        }
    }

    public FakeStatusBar(Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FakeStatusBar(Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A posted runnable runs only once the view is attached, so the layout params from the
        // inflating parent exist by then.
        post(this::applyStatusBarHeight);
    }
}
