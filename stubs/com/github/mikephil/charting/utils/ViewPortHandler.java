// Stand-in for MPAndroidChart's ViewPortHandler (the library is not served by any registry here):
// only the type is needed, because the app's value formatters take one as a parameter. The
// stand-in charts pass null for it.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
