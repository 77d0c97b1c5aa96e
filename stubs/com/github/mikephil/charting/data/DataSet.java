// Stand-in for MPAndroidChart's DataSet (the library is not served by any registry here): the
// labelled list of entries, value text style and value formatter that bar and pie data sets share.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 10f;
    private IValueFormatter valueFormatter;

    protected DataSet(List<T> entries, String label) {
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    public String getLabel() {
        return label;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    /** Size in dp. */
    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** The formatter given to setValueFormatter, or null if none was set. */
    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** The entry's value label from the formatter, or the plain number without one. */
    public String getFormattedValue(float value, Entry entry) {
        String text = valueFormatter != null ? valueFormatter.getFormattedValue(value, entry, 0, null) : String.valueOf(value);
        return text == null ? "" : text;
    }
}
