/*
 * Click listener for the login screen that opens the reset page under the API endpoint with an
 * ACTION_VIEW intent, letting the system pick the app that handles the link.
 */
package app.ui.common.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evnetor.android.activity.LoginActivity;
import com.evnetor.android.api.ApiClient;

/**
 * Opens the portal's password reset page in the browser.
 */
public final class ForgotPasswordListener implements View.OnClickListener {

    public final LoginActivity activity;

    public ForgotPasswordListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The endpoint is read on every click, so the link follows whatever ApiClient.endpoint()
        // returns at that moment.
        Uri uri = Uri.parse(ApiClient.endpoint() + "/password/reset/");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
