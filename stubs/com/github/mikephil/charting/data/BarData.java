// Stand-in for MPAndroidChart's BarData (the library is not served by any registry here): holds
// the one data set a BarChart draws.
package com.github.mikephil.charting.data;

public class BarData {
    private final BarDataSet dataSet;

    public BarData(BarDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }
}
