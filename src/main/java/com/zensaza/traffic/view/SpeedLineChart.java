/*
 * MPAndroidChart line chart preset for display only: no description, no right axis, no x labels, a
 * left axis starting at 0 and touch disabled. setData turns two sample lists into a download line
 * and an upload line, each with its own colour, and hands both to the chart in one LineData.
 */
package com.zensaza.traffic.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.zensaza.traffic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 测速曲线：下载与上传的采样各画一条线
 */
public class SpeedLineChart extends LineChart {

    public SpeedLineChart(Context context) {
        this(context, null);
    }

    public SpeedLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        getDescription().setEnabled(false);
        getAxisRight().setEnabled(false);
        getXAxis().setDrawLabels(false);
        getAxisLeft().setAxisMinimum(0f);
        setTouchEnabled(false);
    }

    /**
     * Overloads the chart's own setData; the last call passes a LineData, so it reaches the
     * library method and not this one.
     */
    public void setData(ArrayList<Float> download, ArrayList<Float> upload) {
        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(toDataSet(download, getContext().getString(R.string.speed_download), 0xFF7291F3));
        sets.add(toDataSet(upload, getContext().getString(R.string.speed_upload), 0xFF27DDCB));
        setData(new LineData(sets));
    }

    private static LineDataSet toDataSet(List<Float> samples, String label, int color) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < samples.size(); i++) {
            // X is the sample index, so the third sample sits at x = 2, and the two lines line up
            // only by order.
            entries.add(new Entry(i, samples.get(i)));
        }
        LineDataSet set = new LineDataSet(entries, label);
        set.setColor(color);
        set.setDrawValues(false);
        return set;
    }
}
