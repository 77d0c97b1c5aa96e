// Stand-in for MPAndroidChart's BarDataSet (the library is not served by any registry here):
// a labelled list of bars with their color, value text style and value formatter.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    private int color = Color.rgb(100, 150, 220);

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
