// Stand-in for MPAndroidChart's IAxisValueFormatter (the library is not served by any registry
// here): turns an axis position into the label drawn there.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
