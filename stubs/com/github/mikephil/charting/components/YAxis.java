// Stand-in for MPAndroidChart 2.x's YAxis (not served here).
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
}
