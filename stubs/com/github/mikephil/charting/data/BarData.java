// Stand-in for MPAndroidChart 2.x's BarData (not served here): x labels and data sets, with the value
// text settings passed on to every data set.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class BarData {

    private final List<String> xVals;
    private final List<BarDataSet> dataSets;

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() { return xVals; }

    public List<BarDataSet> getDataSets() { return dataSets; }

    public void setValueTextColor(int color) {
        for (BarDataSet set : dataSets) { set.setValueTextColor(color); }
    }

    public void setValueTextSize(float size) {
        for (BarDataSet set : dataSets) { set.setValueTextSize(size); }
    }

    public void setValueFormatter(ValueFormatter f) {
        for (BarDataSet set : dataSets) { set.setValueFormatter(f); }
    }
}
