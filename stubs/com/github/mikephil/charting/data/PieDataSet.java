// Stand-in for MPAndroidChart's PieDataSet (the library is not served by any registry here):
// a labelled list of slices with their colors, spacing, value text style and value formatter.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    private int[] colors = {Color.rgb(100, 150, 220)};
    private float sliceSpace = 0f;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /** Slice i is drawn in colors[i % colors.length]. */
    public void setColors(int... colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors.clone();
        }
    }

    public int[] getColors() {
        return colors.clone();
    }

    /** Gap between slices, in dp. */
    public void setSliceSpace(float space) {
        this.sliceSpace = space;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }
}
