/*
 * Screen with old and new password fields and a button. attemptChangePassword validates the fields
 * and starts one ChangePasswordTask at a time. The task calls the API on a background thread and,
 * in onPostExecute on the UI thread, either shows a toast and closes or puts the portal's message
 * on the old-password field. changePasswordTask is both the running task and the guard against a
 * second submit.
 */
package com.evnetor.android.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.evnetor.android.R;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.model.change_password.ChangePassword;

import timber.log.Timber;

/**
 * Changes the signed-in patient's password: the old and the new password go to change_password,
 * and the portal's answer is shown (a toast and finish on success, its message on the old-password
 * field otherwise).
 */
public class ChangePasswordActivity extends BaseActivity {

  public EditText oldPasswordView;
  public EditText newPasswordView;
  public Button changePasswordButton;
  public ChangePasswordTask changePasswordTask;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_password);

    Toolbar toolbar = findViewById(R.id.toolbar);
    if (toolbar != null) {
      setSupportActionBar(toolbar);
    }
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowHomeEnabled(true);
    actionBar.setTitle(getResources().getString(R.string.title_activity_change_password));

    oldPasswordView = findViewById(R.id.old_password);
    newPasswordView = findViewById(R.id.new_password);
    changePasswordButton = findViewById(R.id.change_password_button);
    changePasswordButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        attemptChangePassword();
      }
    });
  }

  /**
   * Checks that both fields are filled, then sends them. Only one request runs at a time.
   */
  public void attemptChangePassword() {
    // A submit while a request is running is ignored. The field is cleared in onPostExecute or
    // onCancelled.
    if (changePasswordTask != null) {
      return;
    }
    // Errors from a previous attempt are cleared before checking again.
    oldPasswordView.setError(null);
    newPasswordView.setError(null);

    String oldPassword = oldPasswordView.getText().toString();
    String newPassword = newPasswordView.getText().toString();

    View focusView = null;
    if (TextUtils.isEmpty(newPassword)) {
      newPasswordView.setError(getString(R.string.error_field_required));
      focusView = newPasswordView;
    }
    // The old password is checked last, so when both fields are empty the focus ends on the
    // old-password field, which is the upper one.
    if (TextUtils.isEmpty(oldPassword)) {
      oldPasswordView.setError(getString(R.string.error_field_required));
      focusView = oldPasswordView;
    }
    if (focusView != null) {
      focusView.requestFocus();
      return;
    }

    changePasswordTask = new ChangePasswordTask(oldPassword, newPassword);
    changePasswordTask.execute((Void) null);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow just closes this screen.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public class ChangePasswordTask extends AsyncTask<Void, Void, Boolean> {
    private final String oldPassword;
    private final String newPassword;
    /**
     * Kept after doInBackground so onPostExecute can show the portal's error message.
     */
    private ChangePassword response = null;

    public ChangePasswordTask(String oldPassword, String newPassword) {
      this.oldPassword = oldPassword;
      this.newPassword = newPassword;
    }

    @Override
    protected Boolean doInBackground(Void... ignored) {
      try {
        response = ApiClient.getApiInterface().changePassword(oldPassword, newPassword);
        // Success needs a response whose status is exactly TRUE; a null response or a null or
        // false status counts as failure.
        return response != null && Boolean.TRUE.equals(response.isStatus());
      } catch (Exception e) {
        // On an exception, response stays null or holds whatever was set before the throw, and
        // onPostExecute then shows the generic message unless a response carried its own message.
        Timber.e(e);
      }
      return false;
    }

    @Override
    protected void onPostExecute(final Boolean success) {
      // The guard is cleared before the branch, so the form can be submitted again after a
      // failure.
      changePasswordTask = null;
      if (success) {
        showToast(getResources().getString(R.string.change_password_success));
        finish();
      } else {
        // The portal's own message when it answered, else a generic one.
        if (response != null && response.getErrorMessage() != null) {
          oldPasswordView.setError(response.getErrorMessage());
        } else {
          oldPasswordView.setError(getString(R.string.unknown_error));
        }
        oldPasswordView.requestFocus();
      }
    }

    @Override
    protected void onCancelled() {
      changePasswordTask = null;
    }
  }
}
