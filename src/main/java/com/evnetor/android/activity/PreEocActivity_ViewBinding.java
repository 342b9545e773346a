/*
 * Checks that the root view has the top_text TextView and the progress and content views, throwing
 * if any is missing, but assigns only closeEocView. A null target throws NullPointerException
 * before that assignment. unbind does nothing.
 */
package com.evnetor.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnetor.android.R;

import java.util.Objects;

public class PreEocActivity_ViewBinding implements Unbinder {
  public PreEocActivity_ViewBinding(PreEocActivity target, View source) {
    Utils.findRequiredViewAsType(source, R.id.top_text, "field 'topTextView'", TextView.class);
    Objects.requireNonNull(target);
    target.closeEocView = Utils.findRequiredViewAsType(source, R.id.close_eoc_button, "field 'closeEocView'", TextView.class);
    Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    Utils.findRequiredView(source, R.id.content, "field 'mContentView'");
  }

  @Override
  public void unbind() {
  }
}
