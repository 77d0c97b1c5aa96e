// Stand-in for MPAndroidChart's IValueFormatter (the library is not served by any registry here):
// turns a data set's value into the text drawn next to its bar or slice.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
