/*
 * Labels each case row with its procedure's full name, adding a laterality name in parentheses
 * when the case has one.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import butterknife.Action;

import com.evnetor.android.activity.CaseSelectorActivity;
import com.evnetor.android.util.AppUtils;

public final class ProcedureLabelAction implements Action {

    public final CaseSelectorActivity activity;

    public ProcedureLabelAction(CaseSelectorActivity activity) {
        this.activity = activity;
    }

    @Override public final void apply(View view, int index) {
        TextView procedure = (TextView) view;

        String procedureName = activity.cases.get(index).getProcedure().getName();

        Integer lateralityCode = activity.cases.get(index).getLaterality();

        // The null check must come first, because comparing a null Integer with 0 would unbox it
        // and throw.
        if(lateralityCode == null || lateralityCode == 0){
            procedure.setText(procedureName);
        }
        else {
            // For a nonzero code, the text is the name followed by the lookup result in
            // parentheses, as "Name (X)".
            procedure.setText(String.format(
                    "%s (%s)",
                    procedureName,
                    AppUtils.lateralityNames.get(lateralityCode)
            ));
        }
    }


}
