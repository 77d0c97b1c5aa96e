// Stand-in for MPAndroidChart's AxisBase (the library is not served by any registry here): the
// settings an axis of the stand-in BarChart keeps. Grid lines are not drawn by the stand-in.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase {
    private float textSize = 10f;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    // Volatile: the app sets these from Timer threads while the UI thread draws.
    private volatile IAxisValueFormatter valueFormatter;
    private volatile float axisMaximum = 0f;
    private volatile boolean axisMaxCustom = false;

    /** Label size in dp. */
    public void setTextSize(float size) {
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        // Grid lines are not drawn by the stand-in charts.
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** The formatter given to setValueFormatter, or null if none was set. */
    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** The axis ends here once set; until then it ends past the last entry. */
    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
        this.axisMaxCustom = true;
    }

    public boolean isAxisMaxCustom() {
        return axisMaxCustom;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }
}
