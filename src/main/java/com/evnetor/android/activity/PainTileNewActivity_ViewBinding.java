/*
 * Sets PainTileNewActivity's pain-level field, positive button, progress view and content view
 * from the root view by id when ButterKnife.bind runs.
 */
package com.evnetor.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.evnetor.android.R;

import butterknife.internal.Utils;

public class PainTileNewActivity_ViewBinding implements Unbinder {

  public PainTileNewActivity_ViewBinding(PainTileNewActivity target,
      View source) {
    target.mPainLevelEditText = Utils.findRequiredViewAsType(source, R.id.pain_edittext,
        "field 'mPainLevelEditText'", EditText.class);
    target.mPositiveButton = Utils.findRequiredViewAsType(source, R.id.positive_button,
        "field 'mPositiveButton'", Button.class);
    // Unlike the two typed lookups above, these only require the id to exist, not a particular
    // view type; a missing id throws.
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mContentView = Utils.findRequiredView(source, R.id.content, "field 'mContentView'");
  }

  @Override
  public void unbind() {}
}
