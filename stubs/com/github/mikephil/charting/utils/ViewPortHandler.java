// Stand-in for MPAndroidChart 2.x's ViewPortHandler (not served here): the chart's drawing area, of which
// no member is used here.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
