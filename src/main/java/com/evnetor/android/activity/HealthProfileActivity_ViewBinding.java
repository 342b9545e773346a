/*
 * Fills HealthProfileActivity's toolbar and WebView fields from the required views with matching
 * ids under a given root view; unbind does nothing.
 */
package com.evnetor.android.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.evnetor.android.R;

import butterknife.internal.Utils;

public class HealthProfileActivity_ViewBinding implements Unbinder {
  public HealthProfileActivity_ViewBinding(HealthProfileActivity target, View source) {
    // Typed, required lookups fail at once if a view is missing or of another class, instead of
    // leaving the field null.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'myWebView'", WebView.class);
  }

  @Override
  public void unbind() {}
}
