/*
 * Shows each case's start date on its row, or the pending text for a pending case.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import butterknife.Action;

import com.evnetor.android.R;
import com.evnetor.android.activity.CaseSelectorActivity;

import com.evnetor.android.util.AppUtils;

public final class StartDateLabelAction implements Action {

    public final CaseSelectorActivity activity;

    public StartDateLabelAction(CaseSelectorActivity activity){
        this.activity = activity;
    }

    @Override public final void apply(View view, int index) {
        TextView startDate = (TextView) view;

        // Pending cases skip date formatting entirely, so their start date is not read.
        if (activity.cases.get(index).getPending()) {
            startDate.setText(activity.getResources().getText(R.string.pending));
        } else{
            // The stored date is expected in year-month-day digit form and is shown as abbreviated
            // month name, day without a leading zero, and year.
            startDate.setText(
                    AppUtils.reformatDate(
                    activity.cases.get(index).getStartDate(), "yyyy-MM-dd", "MMM d, yyyy"));
        }
    }
}
