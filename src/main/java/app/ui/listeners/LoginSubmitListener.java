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
    @Override public final void onClick(View bttn) {
        LoginActivity instance = activity;
        // The task field stays non-null while a lookup exists, so repeated clicks start nothing
        // until it is cleared.
        if(instance.identityProviderTask != null){
            // A lookup is already running.
            return;
        }

        // Reset errors.
        instance.mEmailLayout.setError(null);
        // Both layouts are cleared so errors from a previous attempt don't linger. Only the email
        // field is validated below.
        instance.mPasswordLayout.setError(null);



        // Store values at the time of the login attempt.
        String email = instance.mEmailView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid email address.
        if(TextUtils.isEmpty(email)){
            instance.mEmailLayout.setError(instance.getString(R.string.error_field_required));
            focusView = instance.mEmailView;
            cancel = true;
        } else if(!email.contains("@")){
            // The only format check is that the address contains "@".
            instance.mEmailLayout.setError(instance.getString(R.string.error_invalid_email));
            focusView = instance.mEmailView;
            cancel = true;
        }

        // focusView is always set whenever cancel is true, because both are assigned together.
        if(cancel){
            // There was an error; don't attempt login and focus the first form field
            // with an error.
            focusView.requestFocus();

        } else {
            // Start the lookup task for this email.
            instance.identityProviderTask =
                    instance.new IdentityProviderTask(email);
            // The field is assigned before execute, so a second click during the lookup hits the
            // guard above.
            instance.identityProviderTask.execute((Void) null);
        }
    }
}
