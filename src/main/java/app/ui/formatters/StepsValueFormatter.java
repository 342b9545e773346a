/*
 * Chart value formatter that prints each bar's value as a whole number with grouping separators.
 */
package app.ui.formatters;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Labels each step bar with its count grouped by thousands, as the count-up above the chart does:
 * 12345 is shown as "12,345".
 */
public class StepsValueFormatter implements ValueFormatter {

    /**
     * The pattern has no fraction digits, so values are rounded half-even: 12345.6 prints as
     * "12,346". The separator comes from the default locale's symbols.
     */
    public final DecimalFormat format = new DecimalFormat("###,###,###,###");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return format.format(value);
    }
}
