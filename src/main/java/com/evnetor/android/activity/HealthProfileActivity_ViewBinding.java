package com.evnetor.android.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.evnetor.android.R;

import d.b.d_2;

public class HealthProfileActivity_ViewBinding implements Unbinder {
  public HealthProfileActivity_ViewBinding(HealthProfileActivity target, View source) {
    target.mToolbar = d_2.b(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.myWebView = d_2.b(source, R.id.webview, "field 'myWebView'", WebView.class);
  }
}
