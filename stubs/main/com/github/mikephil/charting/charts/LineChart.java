package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Stand-in for MPAndroidChart (not served): draws each data set as a line through its entries.
 */
public class LineChart extends BarLineChartBase<LineData> {

    private final Paint mDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Only the line is drawn here, in the set's first colour; the library's line chart also
        // draws a circle at each entry by default.
        mDataPaint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            mDataPaint.setColor(set.getColor(0));
            mDataPaint.setStrokeWidth(dp(set.getLineWidth()));
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    path.moveTo(xToPx(e.getX()), yToPx(e.getY()));
                } else {
                    path.lineTo(xToPx(e.getX()), yToPx(e.getY()));
                }
            }
            canvas.drawPath(path, mDataPaint);
        }
    }
}
