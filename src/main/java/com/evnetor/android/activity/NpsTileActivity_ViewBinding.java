package com.evnetor.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.evnetor.android.R;

import d.b.d_2;

public class NpsTileActivity_ViewBinding implements Unbinder {

  public NpsTileActivity_ViewBinding(NpsTileActivity target, View source) {
    // Each target field is filled from source by its resource id. The quoted string names that
    // field.
    target.mNpsCommentEditText = d_2.b(source, R.id.nps_comment,
        "field 'mNpsCommentEditText'", EditText.class);
    target.mPositiveButton = d_2.b(source, R.id.positive_button,
        "field 'mPositiveButton'", Button.class);
    target.mProgressView = d_2.a(source, R.id.progress, "field 'mProgressView'");
    target.mContentView = d_2.a(source, R.id.content, "field 'mContentView'");
  }

  @Override
  public void unbind() {}
}
