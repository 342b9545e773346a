/*
 * Starts SsoActivity from a login task's activity, passing the identity provider organisation and
 * the email, then closes the login screen.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.evnetor.android.activity.LoginActivity;
import com.evnetor.android.activity.SsoActivity;

public class SsoLaunchListener implements View.OnClickListener {
    public final LoginActivity.IdentityProviderTask loginTask;

    public SsoLaunchListener(LoginActivity.IdentityProviderTask loginTask){
        this.loginTask = loginTask;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(this.loginTask.loginActivity, SsoActivity.class);
        // The task's identityProvider must be set before this listener can be clicked, or this
        // call throws.
        i.putExtra("org_id", this.loginTask.identityProvider.getIdpOrg());
        i.putExtra("user_email", this.loginTask.email);
        // CLEAR_TOP together with finish() leaves SsoActivity in place of the login screen.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.loginTask.loginActivity.startActivity(i);
        this.loginTask.loginActivity.finish();
    }
}
