// Stand-in for MPAndroidChart's PieData (the library is not served by any registry here): holds
// the one data set a PieChart draws.
package com.github.mikephil.charting.data;

public class PieData {
    private PieDataSet dataSet;

    public PieData() {
    }

    public void setDataSet(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
