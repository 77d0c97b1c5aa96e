// Stand-in for MPAndroidChart's PieEntry (the library is not served by any registry here): one
// slice, a value with a label. The value is kept as the entry's y.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
