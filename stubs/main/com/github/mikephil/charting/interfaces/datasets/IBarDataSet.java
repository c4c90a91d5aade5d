package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/**
 * Stand-in for MPAndroidChart (not served): a data set of bars, with the labels of its stack parts.
 */
public interface IBarDataSet extends IDataSet<BarEntry> {

    String[] getStackLabels();

    boolean isStacked();
}
