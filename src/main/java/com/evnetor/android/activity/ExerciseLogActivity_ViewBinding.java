/*
 * Fills ExerciseLogActivity's toolbar and WebView fields from the views with matching ids under a
 * given root view; unbind does nothing.
 */
package com.evnetor.android.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.evnetor.android.R;

import butterknife.internal.Utils;

public class ExerciseLogActivity_ViewBinding implements Unbinder {
  public ExerciseLogActivity_ViewBinding(ExerciseLogActivity target, View source) {
    // Each lookup is required and typed, so a missing view or one of another class fails here
    // instead of leaving a field null.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'myWebView'", WebView.class);
  }

  @Override
  public void unbind() {
  }
}
