/*
 * Fills ExerciseTileActivity's two buttons, progress view and content view from the views with
 * matching ids under a given root view; unbind does nothing.
 */
package com.evnetor.android.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.evnetor.android.R;

import butterknife.internal.Utils;

public class ExerciseTileActivity_ViewBinding implements Unbinder {
  public ExerciseTileActivity_ViewBinding(ExerciseTileActivity target, View source) {
    target.mPositiveButton = Utils.findRequiredViewAsType(source, R.id.positive_button, "field 'mPositiveButton'", Button.class);
    target.mNegativeButton = Utils.findRequiredViewAsType(source, R.id.negative_button, "field 'mNegativeButton'", Button.class);
    // The progress and content views are looked up as plain Views, since they are only shown,
    // hidden and faded, not used as a specific type.
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mContentView = Utils.findRequiredView(source, R.id.content, "field 'mContentView'");
  }

  @Override
  public void unbind() {}
}
