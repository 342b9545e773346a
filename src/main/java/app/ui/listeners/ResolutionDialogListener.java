/*
 * Dialog listener that, on any button, asks MainActivity's stored connectionError to resolve
 * itself when it has a resolution.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;

import com.evnetor.android.activity.MainActivity;

import timber.log.Timber;

public class ResolutionDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public ResolutionDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int btn) {
        // The button value is ignored, so dismissing with any button still triggers the
        // resolution.
        if (this.activity.connectionError.hasResolution()) {
            try {
                this.activity.connectionError.resolve(this.activity);
            }
            catch (ActivityNotFoundException ex) {
                // A missing handler activity is only logged, and the dialog's caller carries on.
                Timber.e(ex);
            }
        }
    }

}
