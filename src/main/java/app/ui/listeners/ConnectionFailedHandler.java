package app.ui.listeners;

import android.app.Dialog;
import android.content.IntentSender;
import android.content.SharedPreferences;

import com.evnetor.android.R;
import com.evnetor.android.activity.MainActivity;
import com.google.android.gms.common.ConnectionResult;

import e.e.a.b.e.b_2;
import e.e.a.b.e.g.c_2;
import m.a.a;

public final class ConnectionFailedHandler implements c_2.c_3 {

    public final b_2 availability;

    public final MainActivity activity;

    public ConnectionFailedHandler(MainActivity activity, b_2 availability) {
        this.activity = activity;
        this.availability = availability;
    }

    @Override public final void b(ConnectionResult result) {
        MainActivity instance = activity;
        b_2 availability = this.availability;

        a.e("Connection failed. Cause: "+ result.toString());

        // When result.b() is false, only the availability dialog is shown and no resolution is
        // tried.
        if(!result.b()){
            // Show the error dialog.
            Dialog errorDialog = availability.e(instance, result.b, 0);
            errorDialog.show();
            return;
        }
        // A resolution was already attempted; do nothing.
        if(instance.authPending){
            return;
        }
        try {
            a.e("Attempting to resolve failed connection");
            // The flag is set even when sign-in is disabled or launching fails, so later failures
            // return at the guard above.
            instance.authPending = true;

            SharedPreferences prefs = instance.prefs;
            // The preference key comes from a string resource. It defaults to false, so resolution
            // runs unless explicitly disabled.
            boolean disableSignIn = prefs.getBoolean(instance.getResources().getString(R.string.disable_google_sign_in), false);

            if(!disableSignIn && result.b()) {
                // The result arrives in the activity's onActivityResult under request code 1.
                instance.startIntentSenderForResult(result.c.getIntentSender(),
                        1, null, 0, 0, 0);
            }
        } catch(IntentSender.SendIntentException e) {
            // The resolution intent could not be started.
            a.b("Exception while starting resolution activity", e);
        }
    }
}
