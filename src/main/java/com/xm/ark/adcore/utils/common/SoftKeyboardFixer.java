/*
 * Keeps an activity's input fields visible above the soft keyboard by resizing the first child of
 * the window's content frame. The constructor registers a global layout listener on that child. On
 * each layout pass, possiblyResizeContent measures the visible window frame. When that height has
 * changed, it shrinks the child if more than a quarter of the content frame is covered, restores
 * it otherwise, and then requests a new layout. detach removes the listener.
 */
package com.xm.ark.adcore.utils.common;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.xm.ark.utils.StatusBarUtil;

/**
 * 用来解决activity中键盘挡住输入框的情况。
 */
public class SoftKeyboardFixer {
    /**
     * The visible height seen at the last resize. It starts at 0, so the first layout pass always
     * resizes, and later passes with an equal height skip the work.
     */
    private int usableHeightPrevious;

    /**
     * Activity的内容容器
     */
    private final FrameLayout content;
    private View contentChild;
    private FrameLayout.LayoutParams contentLayoutParams;

    /**
     * 布局改变的监听
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * The content view must already be set, because child 0 is read at once. An empty frame makes
     * getChildAt return null, so the listener call then throws. The child's params must be
     * FrameLayout.LayoutParams or the cast fails.
     */
    public SoftKeyboardFixer(Activity activity) {
        // 获取内容view
        content = (FrameLayout) activity.findViewById(android.R.id.content);
        // 这里只需要设置上移常规布局的根视图就可以了，底部bottombar布局不用处理。
        contentChild = content.getChildAt(0);
        // 监听视图树布局变化情况
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 当视图树布局发生变化时，调整layout的高度
                possiblyResizeContent();

                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        };

        // 给contentview添加布局监听
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // The params are captured once, and resizing works by changing height on this same object
        // and then calling requestLayout.
        contentLayoutParams = (FrameLayout.LayoutParams)
                contentChild.getLayoutParams();
    }

    private int computeUsableHeight() {
        // 计算屏幕可视区域高度
        Rect rect = new Rect();
        // Gives the window area not covered by system decorations such as the keyboard, so bottom
        // minus top is the visible height.
        contentChild.getWindowVisibleDisplayFrame(rect);

        int bottomY = rect.bottom;
        int topY = rect.top;
        int usableHeight = bottomY - topY;

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return usableHeight;
    }

    /**
     * 动态设置内容view的可使用高度
     */
    private void possiblyResizeContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            // 屏幕可用区的高度
            int usableHeightSansKeyboard = content.getMeasuredHeight();

            int heightDifference = usableHeightSansKeyboard - usableHeightNow;

            // Example: a content frame of 1920 with 1100 visible gives a difference of 820. That
            // is above 480, so the keyboard counts as shown and the height becomes 1100, plus the
            // status bar on KitKat and later. A difference of 60 is under the quarter and restores
            // 1920.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // On KitKat and later, the status bar height from StatusBarUtil is added to
                    // the reduced height. Older versions use the visible height alone.
                    contentLayoutParams.height = usableHeightSansKeyboard - heightDifference +
                            StatusBarUtil.getStatusBarHeight(content.getResources());
                } else {
                    contentLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                }
            } else {
                // keyboard probably just became hidden
                contentLayoutParams.height = usableHeightSansKeyboard;
            }
            contentChild.requestLayout();
            // Updated only after a change, so the layout pass caused by requestLayout sees an
            // equal height and stops instead of resizing again.
            usableHeightPrevious = usableHeightNow;
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 取消布局监听
     */
    public void detach() {
        // The listener is set to null after removal, so a second detach does nothing. The height
        // last set is not restored.
        if (layoutListener != null && contentChild != null) {
            contentChild.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
