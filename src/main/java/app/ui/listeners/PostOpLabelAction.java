/*
 * Labels each case row in CaseSelectorActivity with its pending, pre-op or post-op day, taking the
 * case at the view's index.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import butterknife.Action;

import com.evnetor.android.R;
import com.evnetor.android.activity.CaseSelectorActivity;

import app.util.text.TextHelper;

public final class PostOpLabelAction implements Action {

    public final CaseSelectorActivity activity;

    public PostOpLabelAction(CaseSelectorActivity activity){
        this.activity = activity;
    }

    @Override public final void apply(View view, int index) {
        TextView dayPostOp = (TextView) view;

        // A pending case shows the pending text and never reaches the day logic.
        if (activity.cases.get(index).getPending()) {
            dayPostOp.setText(activity.getResources().getText(R.string.pending_preop));
        }
        else {
            int day = activity.cases.get(index).getPostOp();

            int absDay = Math.abs(day);

            // Day 0 counts as pre-op: -3 gives "Pre-Op Day 3", 0 gives "Pre-Op Day 0", and 5 gives
            // "Post-Op Day 5".
            if (day <= 0) {
                dayPostOp.setText(TextHelper.newBuilderWith("Pre-Op Day ").append(absDay)
                        .toString());
            }else {
                dayPostOp.setText(TextHelper.concatInt("Post-Op Day ", day));
            }
        }
    }
}
