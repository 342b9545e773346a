/*
 * Assigns PatientStatsActivity's toolbar and web view fields from the root view by id. Each view
 * must exist and have the stated type, or binding throws; unbind does nothing.
 */
package com.evnetor.android.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnetor.android.R;

public class PatientStatsActivity_ViewBinding implements Unbinder {
  public PatientStatsActivity_ViewBinding(PatientStatsActivity target, View source) {
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'myWebView'", WebView.class);
  }

  @Override
  public void unbind() {
  }
}
