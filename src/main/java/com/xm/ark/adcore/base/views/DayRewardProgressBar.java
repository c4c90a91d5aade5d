/*
 * Horizontal progress bar for today's reward against the total.
 */
package com.xm.ark.adcore.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 今日奖励进度条：今日已得 / 今日可得
 */
public class DayRewardProgressBar extends ProgressBar {

    public DayRewardProgressBar(Context context) {
        this(context, null);
    }

    public DayRewardProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void updateProgress(int total, int today) {
        // Max is at least 1 and progress is capped at it; example: total 0 and today 5 gives max 1
        // and progress 1.
        setMax(Math.max(total, 1));
        setProgress(Math.min(today, Math.max(total, 1)));
    }
}
