package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart (not served): a chart with x and y axes; it lays out the content area, draws the
 * grid, the axes, their labels and the legend, and leaves the data to its subclass.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDrawGridBackground = false;
    protected boolean mScaleEnabled = true;
    protected boolean mDrawBorders = false;
    protected final RectF mContent = new RectF();
    protected final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Every y axis gets exactly five evenly spaced labels from its minimum to its maximum, e.g. 0
     * to 10 gives 0, 2.5, 5, 7.5, 10; MPAndroidChart takes the axis's label count and rounds the
     * interval.
     */
    private static final int LABEL_COUNT = 5;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(Color.GRAY);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * Only stored: the stub handles no touch, so no zooming or scaling happens as it would in
     * MPAndroidChart.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** The x range to show, half a step wider than the data on both sides. */
    protected float xMin() {
        return mData.getXMin() - 0.5f;
    }

    protected float xMax() {
        return mData.getXMax() + 0.5f;
    }

    protected float yDataMin() {
        return mData.getYMin();
    }

    protected float yDataMax() {
        return mData.getYMax();
    }

    protected float xToPx(float x) {
        return mContent.left + (x - xMin()) / (xMax() - xMin()) * mContent.width();
    }

    protected float yToPx(float y) {
        // All data is placed on the left axis's range, where MPAndroidChart maps each set by its
        // own axis dependency.
        return mContent.bottom - (y - mAxisLeft.mAxisMinimum) / (mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum) * mContent.height();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        mAxisLeft.calculate(yDataMin(), yDataMax());
        mAxisRight.calculate(yDataMin(), yDataMax());
        float text = dp(mXAxis.getTextSize());
        float legendHeight = mLegend.isEnabled() ? dp(mLegend.getFormSize()) + dp(8) : 0;
        // Fixed 36 dp for an enabled y axis and 8 dp otherwise, where MPAndroidChart measures the
        // labels to size these offsets.
        mContent.set(mAxisLeft.isEnabled() ? dp(36) : dp(8), dp(8),
                getWidth() - (mAxisRight.isEnabled() ? dp(36) : dp(8)),
                getHeight() - text - dp(8) - legendHeight);
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }
        if (mDrawGridBackground) {
            mFillPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mFillPaint);
        }
        drawYAxis(canvas, mAxisLeft, mContent.left, Paint.Align.RIGHT);
        drawYAxis(canvas, mAxisRight, mContent.right, Paint.Align.LEFT);
        drawXAxis(canvas);
        drawData(canvas);
        if (mDrawBorders) {
            mLinePaint.setPathEffect(null);
            canvas.drawRect(mContent, mLinePaint);
        }
        drawLegend(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(align);
        float step = (axis.mAxisMaximum - axis.mAxisMinimum) / (LABEL_COUNT - 1);
        for (int i = 0; i < LABEL_COUNT; i++) {
            float value = axis.mAxisMinimum + i * step;
            float y = mContent.bottom - i * mContent.height() / (LABEL_COUNT - 1);
            if (axis.isDrawGridLinesEnabled()) {
                drawGridLine(canvas, axis, mContent.left, y, mContent.right, y);
            }
            if (axis.isDrawLabelsEnabled()) {
                float offset = align == Paint.Align.RIGHT ? -dp(4) : dp(4);
                canvas.drawText(axis.getValueFormatter().getAxisLabel(value, axis), x + offset, y, mTextPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mLinePaint.setPathEffect(null);
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mLinePaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean bottom = mXAxis.getPosition() != XAxis.XAxisPosition.TOP;
        float lineY = bottom ? mContent.bottom : mContent.top;
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // A label and grid line at every whole x in range, e.g. data from 0 to 3 gives xMin -0.5
        // and labels 0, 1, 2, 3; MPAndroidChart spaces them by the axis's label count and
        // granularity.
        for (float x = (float) Math.ceil(xMin()); x <= xMax(); x++) {
            float px = xToPx(x);
            if (mXAxis.isDrawGridLinesEnabled()) {
                drawGridLine(canvas, mXAxis, px, mContent.top, px, mContent.bottom);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                float labelY = bottom ? lineY + dp(mXAxis.getTextSize()) + dp(2) : lineY - dp(2);
                canvas.drawText(mXAxis.getValueFormatter().getAxisLabel(x, mXAxis), px, labelY, mTextPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mLinePaint.setPathEffect(null);
            canvas.drawLine(mContent.left, lineY, mContent.right, lineY, mLinePaint);
        }
    }

    private void drawGridLine(Canvas canvas, AxisBase axis, float x1, float y1, float x2, float y2) {
        float[] dash = axis.getGridDash();
        mLinePaint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
        canvas.drawLine(x1, y1, x2, y2, mLinePaint);
    }

    /** Colour and label of each legend entry: by default one per data set. */
    protected List<Object[]> legendEntries() {
        List<Object[]> entries = new ArrayList<>();
        for (Object o : mData.getDataSets()) {
            IDataSet<?> set = (IDataSet<?>) o;
            entries.add(new Object[]{set.getColor(0), set.getLabel()});
        }
        return entries;
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        float form = dp(mLegend.getFormSize());
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        List<Object[]> entries = legendEntries();
        float width = 0;
        for (Object[] e : entries) {
            width += form + dp(4) + mTextPaint.measureText(String.valueOf(e[1])) + dp(mLegend.getXEntrySpace());
        }
        float x = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT ? getWidth() - width - dp(4)
                : mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER ? (getWidth() - width) / 2f : dp(4);
        float y = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? dp(4) : getHeight() - form - dp(4);
        for (Object[] e : entries) {
            mFillPaint.setColor((Integer) e[0]);
            canvas.drawRect(x, y, x + form, y + form, mFillPaint);
            x += form + dp(4);
            String label = String.valueOf(e[1]);
            canvas.drawText(label, x, y + form, mTextPaint);
            x += mTextPaint.measureText(label) + dp(mLegend.getXEntrySpace());
        }
    }

    protected abstract void drawData(Canvas canvas);
}
