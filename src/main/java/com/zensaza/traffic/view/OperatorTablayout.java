/*
 * Horizontal bar built in code from three text tabs of equal width, one per string in TITLES. A
 * click on a tab calls selectTab, which repaints every tab from the single selected index and then
 * notifies the listener.
 */
package com.zensaza.traffic.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaza.traffic.R;

/**
 * 运营商切换栏：三个并排的标签，点击切换并回调所选下标
 */
public class OperatorTablayout extends LinearLayout {

    private static final int[] TITLES = {R.string.speed_operator_mobile, R.string.speed_operator_unicom, R.string.speed_operator_telecom};

    private OnTabChangeListener listener;
    /**
     * Tab 0 starts selected, and no listener call is made for it.
     */
    private int selected = 0;

    public OperatorTablayout(Context context) {
        this(context, null);
    }

    public OperatorTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TITLES.length; i++) {
            final int index = i;
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setText(TITLES[i]);
            tab.setOnClickListener(v -> selectTab(index));
            // Zero width with weight 1 splits the bar into equal thirds.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    public void selectTab(int index) {
        // Selecting the current tab again does nothing, so the listener fires only on a real
        // change; a selectTab call from code fires it too.
        if (index == selected) {
            return;
        }
        selected = index;
        updateTabs();
        if (listener != null) {
            listener.onTabChanged(index);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            // The selected state lets state-list drawables react, and the explicit colours give
            // white on blue for the chosen tab and dark gray on light gray for the others.
            tab.setSelected(i == selected);
            tab.setTextColor(i == selected ? Color.WHITE : Color.DKGRAY);
            tab.setBackgroundColor(i == selected ? 0xFF1E88E5 : 0xFFEEEEEE);
        }
    }

    public interface OnTabChangeListener {
        void onTabChanged(int index);
    }
}
