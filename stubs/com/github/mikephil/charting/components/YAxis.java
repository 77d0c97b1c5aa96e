// Stand-in for MPAndroidChart's YAxis (the library is not served by any registry here): a value
// axis of the stand-in BarChart; only its axis line is drawn.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
