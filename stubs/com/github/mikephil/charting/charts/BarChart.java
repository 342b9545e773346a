// Stand-in for MPAndroidChart 2.x's BarChart (com.github.PhilJay:MPAndroidChart, not served here): a plain
// View that keeps what it is given and draws its bars, x labels and formatted values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private BarData data;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar;
    private String description;
    private int maxVisibleValueCount;
    private boolean pinchZoom;
    private boolean doubleTapToZoomEnabled;
    private boolean drawGridBackground;

    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    /** One bar per entry, its height in proportion to the largest value, the x label under it and the value above it. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        // Unlike the library, this onDraw ignores the axes, legend, description and the flags set
        // below, and bars simply scale to the largest value, with a floor of 1.
        float slot = (float) getWidth() / Math.max(1, data.getXVals().size()), line = paint.getTextSize() * 1.5f, max = 1;
        for (BarDataSet set : data.getDataSets()) for (BarEntry entry : set.getYVals()) max = Math.max(max, entry.getVal());
        for (int dataSetIndex = 0; dataSetIndex < data.getDataSets().size(); dataSetIndex++) {
            BarDataSet set = data.getDataSets().get(dataSetIndex);
            for (int i = 0; i < set.getYVals().size(); i++) {
                BarEntry entry = set.getYVals().get(i);
                float x = slot * (entry.getXIndex() + 0.5f), bottom = getHeight() - line, top = bottom - (bottom - line) * entry.getVal() / max;
                paint.setColor(set.getColors().get(i % set.getColors().size()));
                canvas.drawRect(x - slot * 0.35f, top, x + slot * 0.35f, bottom, paint);
                paint.setColor(Color.BLACK);
                canvas.drawText(data.getXVals().get(entry.getXIndex()), x, getHeight() - paint.descent(), paint);
                if (set.getValueFormatter() != null) canvas.drawText(set.getValueFormatter().getFormattedValue(entry.getVal(), entry, dataSetIndex, null), x, top - paint.descent(), paint);
            }
        }
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() { return data; }

    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }

    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }

    public void setDescription(String desc) { description = desc; }

    public void setMaxVisibleValueCount(int count) { maxVisibleValueCount = count; }

    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoomEnabled = enabled; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    /**
     * Only redraws, whereas the library animates the bars in over the given milliseconds.
     */
    public void animateXY(int durationMillisX, int durationMillisY) { invalidate(); }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Legend getLegend() { return legend; }
}
