package com.evnetor.android.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.evnetor.android.R;

import butterknife.internal.Utils;

public class JointClassActivity_ViewBinding implements Unbinder {
  /**
   * Instantiates a new Joint class activity view binding.
   *
   * @param target  the target
   * @param source the source
   */
  public JointClassActivity_ViewBinding(JointClassActivity target, View source) {
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'myWebView'", WebView.class);
  }

  @Override
  public void unbind() {
  }
}
