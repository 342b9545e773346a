/*
 * On any dialog button, leaves the splash screen for LoginActivity.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.evnetor.android.activity.LoginActivity;
import com.evnetor.android.activity.SplashActivity;

public final class SplashDialogListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;

    public SplashDialogListener(SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        // CLEAR_TOP reuses an existing login screen by removing activities above it in the task.
        Intent i = new Intent(activity, LoginActivity.class); i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Finishing the splash keeps the back button from returning to it.
        activity.startActivity(i); activity.finish();
    }
}
