/*
 * Horizontal progress bar out of 10000 that callers advance with addProgress and onPageChanged and
 * reset with release.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 浏览任务进度条：浏览网页时累计进度，切换页面时计入一次
 */
public class WebTaskView extends ProgressBar {

    private static final int MAX = 10000;

    public WebTaskView(Context context) {
        this(context, null);
    }

    public WebTaskView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(MAX);
    }

    public void addProgress(long delta) {
        // Capped at MAX: starting at 9500, addProgress(1000) gives 10000, not 10500.
        setProgress((int) Math.min(MAX, getProgress() + delta));
    }

    public void onPageChanged() {
        // Each page change adds a tenth of the bar, which is 1000.
        addProgress(MAX / 10);
    }

    public void release() {
        setProgress(0);
    }
}
