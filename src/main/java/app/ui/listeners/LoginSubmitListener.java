package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import com.evnetor.android.R;
import com.evnetor.android.activity.LoginActivity;

public final class LoginSubmitListener implements View.OnClickListener{

    public final LoginActivity activity;

    public LoginSubmitListener(LoginActivity activity){
        this.activity = activity;
    }
    @Override public final void onClick(View view) {
        // The task field stays non-null while a lookup exists, so repeated clicks start nothing
        // until it is cleared.
        if(activity.identityProviderTask != null){
            // A lookup is already running.
            return;
        }

        // Reset errors.
        activity.mEmailLayout.setError(null);
        // Both layouts are cleared so errors from a previous attempt don't linger. Only the email
        // field is validated below.
        activity.mPasswordLayout.setError(null);



        // Store values at the time of the login attempt.
        String email = activity.mEmailView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid email address.
        if(TextUtils.isEmpty(email)){
            activity.mEmailLayout.setError(activity.getString(R.string.error_field_required));
            focusView = activity.mEmailView;
            cancel = true;
        } else if(!email.contains("@")){
            // The only format check is that the address contains "@".
            activity.mEmailLayout.setError(activity.getString(R.string.error_invalid_email));
            focusView = activity.mEmailView;
            cancel = true;
        }

        // focusView is always set whenever cancel is true, because both are assigned together.
        if(cancel){
            // There was an error; don't attempt login and focus the first form field
            // with an error.
            focusView.requestFocus();

        } else {
            // Start the lookup task for this email.
            activity.identityProviderTask =
                    activity.new IdentityProviderTask(email);
            // The field is assigned before execute, so a second click during the lookup hits the
            // guard above.
            activity.identityProviderTask.execute((Void) null);
        }
    }
}
