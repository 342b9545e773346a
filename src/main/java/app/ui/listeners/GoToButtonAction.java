/*
 * Sets the text of each "go to" button in CaseSelectorActivity's list, with the button at a given
 * index labelled from the case at that index.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Button;

import butterknife.Action;

import com.evnetor.android.activity.CaseSelectorActivity;

import com.evnetor.android.util.AppUtils;

public final class GoToButtonAction implements Action {

    public final CaseSelectorActivity activity;

    public GoToButtonAction(CaseSelectorActivity activity){
        this.activity = activity;
    }
    @Override public final void apply(View view, int index) {
        Button gotoBtn = (Button) view;

        // The procedure's short name and the case laterality are combined by AppUtils; index must
        // be a valid position in activity.cases.
        String procedureTitle = AppUtils.formatProcedureTitle(
                activity.cases.get(index).getProcedure().getShort_name(),
                activity.cases.get(index).getLaterality());

        gotoBtn.setText(String.format("Go To \"%s\"", procedureTitle));
    }

}
