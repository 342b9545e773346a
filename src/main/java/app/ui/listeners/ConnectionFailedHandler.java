/*
 * Handles a failed Google API client connection for MainActivity. If the result has no resolution,
 * it shows the availability error dialog. If a resolution exists and none is already pending, it
 * marks activity.authPending and, unless the sign-in preference disables it, starts the resolution
 * intent. Its result returns to the activity under request code 1.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.IntentSender;

import com.evnetor.android.R;
import com.evnetor.android.activity.MainActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

import timber.log.Timber;

public final class ConnectionFailedHandler implements GoogleApiClient.OnConnectionFailedListener {

    public final GoogleApiAvailability availability;

    public final MainActivity activity;

    public ConnectionFailedHandler(MainActivity activity, GoogleApiAvailability availability) {
        this.activity = activity;
        this.availability = availability;
    }

    @Override public final void onConnectionFailed(ConnectionResult result) {
        Timber.i("Connection failed. Cause: "+ result.toString());

        // When result.hasResolution() is false, only the availability dialog is shown and no resolution is
        // tried.
        if(!result.hasResolution()){
            // Show the error dialog.
            Dialog errorDialog = availability.getErrorDialog(activity, result.getErrorCode(), 0);
            // The dialog is built with request code 0, so any result it produces reaches the
            // activity under that code.
            errorDialog.show();
            return;
        }
        // A resolution was already attempted; do nothing.
        if(activity.authPending){
            return;
        }
        try {
            Timber.i("Attempting to resolve failed connection");
            // The flag is set before the preference check, so when sign-in is disabled it stays
            // true and later failures with a resolution return early at the guard above.
            activity.authPending = true;

            boolean disableSignIn = activity.prefs.getBoolean(activity.getResources().getString(R.string.disable_google_sign_in), false);

            if(!disableSignIn && result.hasResolution()) {
                // Request code 1 is the value the activity's result handling will see for this
                // resolution.
                activity.startIntentSenderForResult(result.getResolution().getIntentSender(),
                        1, null, 0, 0, 0);
            }
        } catch(IntentSender.SendIntentException e) {
            // The resolution intent could not be started.
            Timber.e("Exception while starting resolution activity", e);
        }
    }
}
