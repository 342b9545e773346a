/*
 * Forwards a view click to LoginActivity.attemptLogin, leaving all validation and login work to
 * the activity.
 */
package app.ui.listeners;

import android.view.View;

import com.evnetor.android.activity.LoginActivity;

public final class LoginButtonListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginButtonListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.attemptLogin();
    }
}
