/*
 * Text view whose activated state follows the float window state: 0 clears it and any other value
 * sets it, so state-list drawables can change its look before the redraw.
 */
package com.zensaza.traffic.networkDataUsage.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 流量悬浮窗的视图，随悬浮窗状态（0 收起，其余展开）切换显示
 */
public class FloatWindowView extends TextView {

    public FloatWindowView(Context context) {
        this(context, null);
    }

    public FloatWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateState(int state) {
        setActivated(state != 0);
        invalidate();
    }
}
