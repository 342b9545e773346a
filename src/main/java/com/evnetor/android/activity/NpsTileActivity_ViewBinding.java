/*
 * ButterKnife.bind finds this class by the target's name, and its constructor sets the comment
 * field, positive button, progress view and content view from the root by id; a missing id or
 * wrong widget type throws.
 */
package com.evnetor.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.evnetor.android.R;

import butterknife.internal.Utils;

public class NpsTileActivity_ViewBinding implements Unbinder {

  public NpsTileActivity_ViewBinding(NpsTileActivity target, View source) {
    target.mNpsCommentEditText = Utils.findRequiredViewAsType(source, R.id.nps_comment,
        "field 'mNpsCommentEditText'", EditText.class);
    target.mPositiveButton = Utils.findRequiredViewAsType(source, R.id.positive_button,
        "field 'mPositiveButton'", Button.class);
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mContentView = Utils.findRequiredView(source, R.id.content, "field 'mContentView'");
  }

  @Override
  public void unbind() {}
}
