/*
 * Wires a LoginActivity's login screen to its fields: the constructor finds each view in the given
 * source view by resource id and stores it on the target, covering the email form, the single
 * sign-on form and the progress view. This object keeps no reference to either the target or the
 * source.
 */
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

import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Every lookup is a required one, so a missing id fails with an error naming the field in its
   * quoted description. The AsType lookups also cast to the given class and fail if the view has
   * another type. Since fields are set in order, an early failure leaves later fields unset.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    target.mLoginFormView = Utils.findRequiredView(source, R.id.login_form, "field 'mLoginFormView'");
    target.mEmailLoginFormView = Utils.findRequiredView(source, R.id.email_login_form, "field 'mEmailLoginFormView'");
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.email_til, "field 'mEmailLayout'", TextInputLayout.class);
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailView'", AutoCompleteTextView.class);
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_til, "field 'mPasswordLayout'", TextInputLayout.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    target.mSsoContinueButton = Utils.findRequiredViewAsType(source, R.id.sso_continue_button, "field 'mSsoContinueButton'", Button.class);
    target.mEmailSignInButton = Utils.findRequiredViewAsType(source, R.id.email_sign_in_button, "field 'mEmailSignInButton'", Button.class);
    target.mForgotPasswordView = Utils.findRequiredViewAsType(source, R.id.forgot_password, "field 'mForgotPasswordView'", TextView.class);
    target.mSsoFormView = Utils.findRequiredView(source, R.id.sso_info_form, "field 'mSsoFormView'");
    target.mSsoLogoView = Utils.findRequiredViewAsType(source, R.id.sso_logo, "field 'mSsoLogoView'", ImageView.class);
    target.mSsoTopTextView = Utils.findRequiredViewAsType(source, R.id.sso_top_text, "field 'mSsoTopTextView'", TextView.class);
    target.mSsoInfoView = Utils.findRequiredViewAsType(source, R.id.sso_info_text, "field 'mSsoInfoView'", TextView.class);
    target.mSsoSignInButton = Utils.findRequiredViewAsType(source, R.id.sso_sign_in_button, "field 'mSsoSignInButton'", Button.class);
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
  }

  /**
   * Clears nothing, so the target's fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
