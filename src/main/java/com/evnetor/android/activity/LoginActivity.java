/*
 * Runs a two-step sign-in screen: the user first enters an email, and IdentityProviderTask, held
 * in a public field, looks up whether that address belongs to a single sign-on organization. An
 * idpOrg of 0, or a failed lookup, reveals the password field, sign-in button and forgot-password
 * link; any other value shows the SSO panel with the provider's logo, name and HTML info text and
 * arms the SSO sign-in button. Email login goes through attemptLogin, which validates the fields
 * and starts LoginTask; only a successful "patient" login moves on, to the case selector or the
 * tile-resolved screen, while failures show errors on the password field.
 */
package com.evnetor.android.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.AlertDialog;

import com.evnetor.android.R;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.model.get_identity_provider.IdentityProvider;
import com.evnetor.android.model.login.Login;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.ui.common.listeners.ForgotPasswordListener;
import app.ui.listeners.LoginButtonListener;
import app.ui.listeners.LoginSubmitListener;
import app.ui.listeners.MarketRedirectListener;
import app.ui.listeners.SsoLaunchListener;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

import sdk.pendo.io.Pendo;

public class LoginActivity extends BaseActivity {

  // ButterKnife Views

  /**
   * Email login
   */
  @BindView(R.id.email)
  public AutoCompleteTextView mEmailView;

  /**
   * Email layout
   */
  @BindView(R.id.email_til)
  public TextInputLayout mEmailLayout;

  /**
   * Password
   */
  @BindView(R.id.password)
  EditText mPasswordView;

  /**
   * Password layout
   */
  @BindView(R.id.password_til)
  public TextInputLayout mPasswordLayout;

  /**
   * Email sign in button
   */
  @BindView(R.id.email_sign_in_button)
  Button mEmailSignInButton;

  /**
   * Sso continue button
   */
  @BindView(R.id.sso_continue_button)
  Button mSsoContinueButton;

  /**
   * Sso sign in button
   */
  @BindView(R.id.sso_sign_in_button)
  Button mSsoSignInButton;

  /**
   * Forgot password view
   */
  @BindView(R.id.forgot_password)
  TextView mForgotPasswordView;

  /**
   * Login form view
   */
  @BindView(R.id.login_form)
  View mLoginFormView;

  /**
   * Email login form view
   */
  @BindView(R.id.email_login_form)
  View mEmailLoginFormView;

  /**
   * Progress view
   */
  @BindView(R.id.progress)
  View mProgressView;

  /**
   * Sso form view
   */
  @BindView(R.id.sso_info_form)
  View mSsoFormView;

  /**
   * Sso logo view
   */
  @BindView(R.id.sso_logo)
  ImageView mSsoLogoView;

  /**
   * Sso info view
   */
  @BindView(R.id.sso_info_text)
  TextView mSsoInfoView;

  /**
   * Sso top text view
   */
  @BindView(R.id.sso_top_text)
  TextView mSsoTopTextView;


  // Background tasks
  private LoginTask loginTask = null;
  /**
   * Public so code outside this class can create and hold the lookup; this class never assigns it.
   */
  public IdentityProviderTask identityProviderTask = null;

  /**
   * Attempts to sign in the account specified by the login form.
   * If there are form errors (invalid email, missing fields, etc.), the
   * errors are presented and no actual login attempt is made.
   */
  public void attemptLogin() {

    // While a LoginTask exists further attempts are ignored; it is cleared in LoginTask's
    // onPostExecute and onCancelled.
    if (loginTask != null) {
      return;
    }

    // Reset errors.
    mEmailLayout.setError(null);
    mPasswordLayout.setError(null);

    // Store values at the time of the login attempt.
    String email = mEmailView.getText().toString();
    String password = mPasswordView.getText().toString();

    boolean cancel = false;
    View focusView = null;

    // Check for a valid password, if the user entered one.
    if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
      mPasswordLayout.setError(getString(R.string.error_invalid_password));
      focusView = mPasswordView;
      cancel = true;
    }

    // Check for a valid email address.
    if (TextUtils.isEmpty(email)) {
      mEmailLayout.setError(getString(R.string.error_field_required));
      focusView = mEmailView;
      cancel = true;
    } else if (!email.contains("@")) {
      mEmailLayout.setError(getString(R.string.error_invalid_email));
      focusView = mEmailView;
      cancel = true;
    } else if (TextUtils.isEmpty(password)) {
      mPasswordLayout.setError(getString(R.string.error_field_required));
      focusView = mPasswordView;
      cancel = true;
    }

    if (cancel) {
      // There was an error; don't attempt login and focus the first
      // form field with an error.
      focusView.requestFocus();
    } else {
      // Show a progress spinner, and kick off a background task to
      // perform the user login attempt.
      showProgress(true);
      loginTask = new LoginTask(email, password);
      loginTask.execute((Void) null);
    }
  }

  private boolean isPasswordValid(String password) {
    return password.length() > 0;
  }

  /**
   * Shows the progress UI and hides the login form.
   *
   * @param isVisible boolean
   */
  void showProgress(final boolean isVisible) {
    // Visibility is set both before the fade and in onAnimationEnd, so the form and progress view
    // end GONE or VISIBLE to match their final alpha.
    int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

    mLoginFormView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    mLoginFormView.animate().setDuration(shortAnimTime).alpha(
        isVisible ? 0 : 1).setListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        mLoginFormView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
      }
    });

    mProgressView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    mProgressView.animate().setDuration(shortAnimTime).alpha(
        isVisible ? 1 : 0).setListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        mProgressView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    ButterKnife.bind(this, getWindow().getDecorView());

    // Set up the login form.
    mEmailView.requestFocus();

    // Resets the Pendo SDK's visitor with all four arguments null before anyone signs in.
    Pendo.switchVisitor(null, null, null, null);

    mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // Submits on Done, on the custom action id from R.integer.loginImeActionId, or on
        // IME_NULL, which a hardware Enter key sends; returning true consumes the event.
        if (id == EditorInfo.IME_ACTION_DONE || id == getResources().getInteger(R.integer.loginImeActionId) || id == EditorInfo.IME_NULL) {
          attemptLogin();
          return true;
        }
        return false;
      }
    });

    // Each listener class receives this activity, so it can reach its public views and methods.
    mEmailSignInButton.setOnClickListener(new LoginButtonListener(this));
    mForgotPasswordView.setOnClickListener(new ForgotPasswordListener(this));
    mSsoContinueButton.setOnClickListener(new LoginSubmitListener(this));


    // Starts in the email-only step: the password, sign-in and forgot-password controls and the
    // SSO panel stay hidden until IdentityProviderTask decides which path applies.
    mPasswordView.setVisibility(View.GONE);
    mEmailSignInButton.setVisibility(View.GONE);
    mForgotPasswordView.setVisibility(View.GONE);
    mSsoFormView.setVisibility(View.GONE);
  }

  /**
   * Represents an asynchronous login task used to authenticate
   * the user.
   */
  public class LoginTask extends AsyncTask<Void, Void, Boolean> {

    private final String email;
    private final String password;
    /**
     * Kept as a field so onPostExecute can inspect the role and error after the background call;
     * stays null if the call threw before returning.
     */
    private Login loginResponse = null;

    /**
     * Instantiates a new Login task.
     *
     * @param email    the email
     * @param password the password
     */
    public LoginTask(String email, String password) {
      this.email = email;
      this.password = password;
      loginResponse = null;
    }

    /**
     * Attempts to log in the user
     *
     * @param ignored Void
     * @return false on error or invalid login attempt
     */
    @Override
    protected Boolean doInBackground(Void... ignored) {

      try {
        ApiClient.ForceApiInterface api = ApiClient.getApiInterface();
        loginResponse = api.login(email, password, true);
        // Only a true status with role "patient" counts, and loadPatientData runs here on the
        // background thread before success is reported; a null role throws and is caught, giving
        // false.
        if (loginResponse.isStatus() && loginResponse.getRole().equals("patient")) {
          loadPatientData();
          return true;
        } else {
          return false;
        }
      } catch (Exception e) {
        Timber.e(e);
      }

      return false;
    }

    @Override
    protected void onPostExecute(final Boolean success) {
      // Cleared first so attemptLogin can start a new task once this one has finished.
      loginTask = null;
        // A provider account gets a dialog whose Download button goes through
        // MarketRedirectListener; success is false for that role, so the error branch below also
        // runs.
        if (loginResponse != null && loginResponse.getRole() != null && loginResponse.getRole().equals("provider")) {
            MarketRedirectListener marketRedirectListener = new MarketRedirectListener(LoginActivity.this);

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(LoginActivity.this);
            dialogBuilder.setTitle("Attention");
            dialogBuilder.setMessage("It looks like you're a provider trying to log in to the Acme Patient app. Please download the Acme Provider app to log in.");
            dialogBuilder.setPositiveButton("Download", marketRedirectListener);
            dialogBuilder.show();
        }
      if (success) {
        // Records the logged-in flag in prefs under the key from R.string.login_status before
        // leaving the screen.
        prefs.edit().putBoolean(getResources().getString(R.string.login_status), true).apply();
        // ForceApp.hasMultipleCases leads to the case selector. Otherwise the next screen comes from
        // resolveTileIntent.
        if(ForceApp.hasMultipleCases){
          Intent intent = new Intent(LoginActivity.this, CaseSelectorActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intent);
          finish();
        } else {
          Intent intent = resolveTileIntent(LoginActivity.class.getName());
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intent);
          finish();
        }
      } else {
        showProgress(false);
        showToast(getResources().getString(R.string.login_error));
        // A null response means the call threw before a reply came back. Otherwise an
        // "account_temp_locked" error is also tracked as a Pendo event, and the server's message
        // is shown under the password field.
        if(loginResponse != null){
          if(loginResponse.getError().equalsIgnoreCase("account_temp_locked")){
              Map<String, Object> properties = new HashMap<>();
              properties.put("message", loginResponse.getError());
              Pendo.track("Mobile: Patient Login Lockout", properties);
          }
          mPasswordLayout.setError(loginResponse.getErrorMessage());
        } else {
          mPasswordLayout.setError("An Unknown Error Occurred");
        }
        mPasswordView.requestFocus();
      }
    }

    @Override
    protected void onCancelled() {
      loginTask = null;
      showProgress(false);
    }
  }

  /**
   * Looks up the email's identity provider on a background thread, then switches the screen to
   * either the password form or the SSO panel.
   */
  public class IdentityProviderTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Public so code handed this task, such as SsoLaunchListener, can reach the activity through
     * it.
     */
    public final LoginActivity loginActivity = LoginActivity.this;
    public final String email;
    public IdentityProvider identityProvider;

    /**
     * Instantiates a new identity provider task.
     *
     * @param email   the email
     */
    public IdentityProviderTask(String email) {
      this.email = email;
      // The label changes as soon as the task is created, before execute() starts the lookup.
      mSsoContinueButton.setText("Checking...");
    }

    /**
     * Looks up the identity provider for the email
     *
     * @param ignored Void
     * @return false on error
     */
    @Override
    protected Boolean doInBackground(Void... ignored) {

      try {
        ApiClient.ForceApiInterface api = ApiClient.getApiInterface();
        identityProvider = api.getIdentityProvider(email);
        // Also stored in the static ForceApp.identityProvider, in addition to this task's own
        // field.
        ForceApp.identityProvider = identityProvider;
        return true;
      } catch (Exception e) {
        Timber.e(e);
      }

      return false;
    }

    @Override
    protected void onPostExecute(final Boolean success) {
      if (success) {
        // An idpOrg of 0 means no SSO organization for this email, so the password form is shown
        // and hiding the continue button ends the email step.
        if(identityProvider.getIdpOrg() == 0) {
          mPasswordView.setVisibility(View.VISIBLE);
          mEmailSignInButton.setVisibility(View.VISIBLE);
          mForgotPasswordView.setVisibility(View.VISIBLE);
          mSsoContinueButton.setVisibility(View.GONE);
          mSsoFormView.setVisibility(View.GONE);
        } else {
            // Picasso shows the bundled logo until the remote logo loads; with a null callback,
            // load errors are not reported here.
            Picasso picasso = Picasso.get();
            RequestCreator requestCreator = picasso.load(identityProvider.getBigLogoUrl());
            requestCreator.placeholder(R.drawable.force_new_logo_black);
            requestCreator.into(mSsoLogoView, null);

            mSsoTopTextView.setText(String.format("You'll be directed back to Acme after signing in through %s", identityProvider.getPortalName()));
            // The additional info is rendered as legacy-mode HTML, and LinkMovementMethod makes
            // its links tappable.
            Spanned sp = Html.fromHtml(identityProvider.getAdditionalInfo(), Html.FROM_HTML_MODE_LEGACY);
            mSsoInfoView.setText(sp);
            mSsoInfoView.setMovementMethod(LinkMovementMethod.getInstance());
            // The SSO button's listener gets this task, so it can read the looked-up
            // identityProvider and email.
            mSsoSignInButton.setOnClickListener(new SsoLaunchListener(this));
            mEmailLoginFormView.setVisibility(View.GONE);
            mSsoFormView.setVisibility(View.VISIBLE);
        }
      } else {
        // A failed lookup falls back to the email-and-password form, the same as an idpOrg of 0.
        mPasswordView.setVisibility(View.VISIBLE);
        mEmailSignInButton.setVisibility(View.VISIBLE);
        mForgotPasswordView.setVisibility(View.VISIBLE);
        mSsoContinueButton.setVisibility(View.GONE);
        mSsoFormView.setVisibility(View.GONE);
      }
    }

    @Override
    protected void onCancelled() {
      loginTask = null;
      showProgress(false);
    }
  }
}
