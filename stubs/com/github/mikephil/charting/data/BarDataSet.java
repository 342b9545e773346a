// Stand-in for MPAndroidChart 2.x's BarDataSet (not served here): keeps what it is given.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {

    private final List<BarEntry> yVals;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private float barSpace = 0.15f;
    private int valueTextColor;
    private float valueTextSize;
    private ValueFormatter valueFormatter;

    public BarDataSet(List<BarEntry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public List<BarEntry> getYVals() { return yVals; }

    public void setColors(List<Integer> colors) { this.colors = colors; }

    public List<Integer> getColors() { return colors; }

    public void setBarSpacePercent(float percent) { barSpace = percent / 100f; }

    public void setValueTextColor(int color) { valueTextColor = color; }

    public void setValueTextSize(float size) { valueTextSize = size; }

    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }

    /**
     * Returns null until a formatter is set, whereas the library falls back to a default
     * formatter.
     */
    public ValueFormatter getValueFormatter() { return valueFormatter; }
}
