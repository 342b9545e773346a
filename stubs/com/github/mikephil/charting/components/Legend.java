// Stand-in for MPAndroidChart 2.x's Legend (not served here).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
