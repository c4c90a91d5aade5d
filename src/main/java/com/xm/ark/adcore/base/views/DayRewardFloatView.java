/*
 * Floating label on a web page that shows today's earned reward over the total as text. Null data
 * hides the whole view.
 */
package com.xm.ark.adcore.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * 网页上浮动的今日奖励：今日已得 / 今日可得
 */
public class DayRewardFloatView extends FrameLayout {

    private final TextView textView;
    private boolean auto;

    public DayRewardFloatView(Context context) {
        this(context, null);
    }

    public DayRewardFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The label is built in code and is the view's only child.
        textView = new TextView(context);
        addView(textView);
    }

    /**
     * 是否随页面自动更新
     */
    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public void setData(AdModuleExcitationBean data) {
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Example: today 20 and total 50 shows 20/50; values are shown as given, with no bounds
        // applied.
        textView.setText(data.getTodayAward() + "/" + data.getTotalAward());
    }
}
