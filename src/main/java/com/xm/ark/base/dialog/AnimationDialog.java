/*
 * Dialog base that inflates the subclass layout in onCreate, clears the window background and then
 * calls init. show scales the content from 0.8 to 1 while fading it in over 200 ms, and dismiss
 * plays the reverse before the real dismiss.
 */
package com.xm.ark.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * 带缩放淡入淡出动画的弹窗：子类给出布局并在 init 中绑定视图
 */
public abstract class AnimationDialog extends Dialog {

    private static final long DURATION = 200L;

    private View contentView;

    public AnimationDialog(Context context) {
        super(context);
    }

    protected abstract int getLayoutResource();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because requesting a window feature
        // after content has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        contentView = View.inflate(getContext(), getLayoutResource(), null);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        init();
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so contentView exists only after this call.
        super.show();
        contentView.setScaleX(0.8f);
        contentView.setScaleY(0.8f);
        contentView.setAlpha(0f);
        contentView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(DURATION).start();
    }

    @Override
    public void dismiss() {
        if (contentView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        // The real dismiss runs in the end action, so isShowing stays true during those 200 ms and
        // a second dismiss in that window starts the animation again.
        contentView.animate().scaleX(0.8f).scaleY(0.8f).alpha(0f).setDuration(DURATION)
                .withEndAction(AnimationDialog.super::dismiss).start();
    }

    /**
     * 立即关闭，不播放动画
     */
    public void dismissNoAnimation() {
        super.dismiss();
    }
}
