/*
 * Horizontal bar built in code: a padded back TextView that fills the height, followed by a title
 * TextView whose text comes from the android:text XML attribute.
 */
package com.xm.wifi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页面标题栏：左侧返回，中间标题（布局中的 android:text）
 */
public class BaseCustomTitleBar extends LinearLayout {

    private final TextView backView;
    private final TextView titleView;

    public BaseCustomTitleBar(Context context) {
        this(context, null);
    }

    public BaseCustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp converted to pixels; at a density of 2.0 this is 32 px on each side of the back
        // label.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        backView = new TextView(context);
        backView.setText(com.xm.wifi.R.string.traffic_back);
        backView.setPadding(padding, 0, padding, 0);
        backView.setGravity(Gravity.CENTER);
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        // The single-argument setTextSize uses sp units.
        titleView.setTextSize(17);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        // With no attribute set, or no android:text in it, getText returns null and the title
        // stays empty.
        titleView.setText(a.getText(0));
        // The TypedArray must be recycled once it has been read.
        a.recycle();
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }
}
