package com.evnetor.android.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evnetor.android.R;
import com.google.android.material.textfield.TextInputLayout;

import bind.views.ViewFinder;

/**
 * Fills every view field of the LoginActivity from the given source view, once, in the
 * constructor, using the ids of that layout.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    // The quoted text names the target field it describes, so keep it in step if that field is
    // renamed.
    target.mLoginFormView = ViewFinder.findRequiredView(source, R.id.login_form, "field 'mLoginFormView'");
    target.mEmailLoginFormView = ViewFinder.findRequiredView(source, R.id.email_login_form, "field 'mEmailLoginFormView'");
    // Lookups given a class ask for that widget type for the id, so the layout's widget for each
    // of these ids has to stay that type.
    target.mEmailLayout = ViewFinder.findRequiredViewAsType(source, R.id.email_til, "field 'mEmailLayout'", TextInputLayout.class);
    target.mEmailView = ViewFinder.findRequiredViewAsType(source, R.id.email, "field 'mEmailView'", AutoCompleteTextView.class);
    target.mPasswordLayout = ViewFinder.findRequiredViewAsType(source, R.id.password_til, "field 'mPasswordLayout'", TextInputLayout.class);
    target.mPasswordView = ViewFinder.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    target.mSsoContinueButton = ViewFinder.findRequiredViewAsType(source, R.id.sso_continue_button, "field 'mSsoContinueButton'", Button.class);
    target.mEmailSignInButton = ViewFinder.findRequiredViewAsType(source, R.id.email_sign_in_button, "field 'mEmailSignInButton'", Button.class);
    target.mForgotPasswordView = ViewFinder.findRequiredViewAsType(source, R.id.forgot_password, "field 'mForgotPasswordView'", TextView.class);
    target.mSsoFormView = ViewFinder.findRequiredView(source, R.id.sso_info_form, "field 'mSsoFormView'");
    target.mSsoLogoView = ViewFinder.findRequiredViewAsType(source, R.id.sso_logo, "field 'mSsoLogoView'", ImageView.class);
    target.mSsoTopTextView = ViewFinder.findRequiredViewAsType(source, R.id.sso_top_text, "field 'mSsoTopTextView'", TextView.class);
    target.mSsoInfoView = ViewFinder.findRequiredViewAsType(source, R.id.sso_info_text, "field 'mSsoInfoView'", TextView.class);
    target.mSsoSignInButton = ViewFinder.findRequiredViewAsType(source, R.id.sso_sign_in_button, "field 'mSsoSignInButton'", Button.class);
    target.mProgressView = ViewFinder.findRequiredView(source, R.id.progress, "field 'mProgressView'");
  }

  @Override
  public void unbind() {
  }
}
