package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart (not served): draws each entry as a bar from 0; a stacked entry as its parts on top of
 * each other, each part in the colour of its index.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean mFitBars = false;
    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;
    private boolean mHighlightFullBar = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /**
     * Only stored: the stub draws no highlight, unlike MPAndroidChart, which highlights tapped
     * bars.
     */
    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBar = enabled;
    }

    @Override
    protected float xMin() {
        return mFitBars ? mData.getXMin() - mData.getBarWidth() / 2f : super.xMin();
    }

    @Override
    protected float xMax() {
        return mFitBars ? mData.getXMax() + mData.getBarWidth() / 2f : super.xMax();
    }

    @Override
    protected float yDataMin() {
        return Math.min(0f, super.yDataMin());
    }

    @Override
    protected float yDataMax() {
        return Math.max(0f, super.yDataMax());
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        for (IBarDataSet set : mData.getDataSets()) {
            mTextPaint.setColor(set.getValueTextColor());
            // A fixed 9 dp here, where MPAndroidChart takes the data set's own value text size.
            mTextPaint.setTextSize(dp(9));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = xToPx(e.getX() - half);
                float right = xToPx(e.getX() + half);
                if (mDrawBarShadow) {
                    mFillPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, mContent.top, right, mContent.bottom, mFillPaint);
                }
                float[] parts = e.isStacked() ? e.getYVals() : new float[]{e.getY()};
                float base = 0f;
                for (int k = 0; k < parts.length; k++) {
                    mFillPaint.setColor(set.getColor(e.isStacked() ? k : i));
                    // Each part stacks on the running sum, so a negative part is drawn down from
                    // the top of the parts before it, whereas MPAndroidChart stacks negative parts
                    // downward from zero.
                    canvas.drawRect(left, yToPx(base + parts[k]), right, yToPx(base), mFillPaint);
                    if (set.isDrawValuesEnabled() && set.getEntryCount() <= mMaxVisibleCount) {
                        String text = e.isStacked() ? set.getValueFormatter().getBarStackedLabel(parts[k], e)
                                : set.getValueFormatter().getBarLabel(e);
                        float y = mDrawValueAboveBar ? yToPx(base + parts[k]) - dp(2) : yToPx(base + parts[k] / 2f);
                        canvas.drawText(text, (left + right) / 2f, y, mTextPaint);
                    }
                    base += parts[k];
                }
            }
        }
    }

    /** A stacked data set shows one legend entry per stack part. */
    @Override
    protected List<Object[]> legendEntries() {
        List<Object[]> entries = new ArrayList<>();
        for (IBarDataSet set : mData.getDataSets()) {
            String[] labels = set.getStackLabels();
            if (set.isStacked() && labels.length > 0) {
                for (int k = 0; k < labels.length; k++) {
                    entries.add(new Object[]{set.getColor(k), labels[k]});
                }
            } else {
                entries.add(new Object[]{set.getColor(0), set.getLabel()});
            }
        }
        return entries;
    }
}
