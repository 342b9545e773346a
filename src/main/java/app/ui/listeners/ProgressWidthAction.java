/*
 * Sizes each case's completion bar to its to-do percentage of the matching frame's width.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Action;

import com.evnetor.android.activity.CaseSelectorActivity;

public final class ProgressWidthAction implements Action {

    public final CaseSelectorActivity activity;

    public ProgressWidthAction(CaseSelectorActivity activity){
        this.activity = activity;
    }

    @Override
    public final void apply(View view, int index) {
        RelativeLayout completeRlt = (RelativeLayout) view;

        // The frame is taken from a parallel list at the same index, so that list and
        // activity.cases must line up.
        int frameWidth = activity.todoCompletePercFrameList.get(index).getLayoutParams().width;

        // For example, 40 percent of a 300-pixel frame gives round(0.4 × 300) = 120. The float
        // division keeps fractions before rounding.
        completeRlt.getLayoutParams().width = Math.round((float) activity.cases.get(
                index).getTodoList().getPercentage() / 100f * frameWidth);
    }
}
