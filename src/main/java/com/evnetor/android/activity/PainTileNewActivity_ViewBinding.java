package com.evnetor.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.evnetor.android.R;

import d.b.d_2;

public class PainTileNewActivity_ViewBinding implements Unbinder {

  public PainTileNewActivity_ViewBinding(PainTileNewActivity target,
      View source) {
    // Each target field is filled from source by its resource id. The quoted string names the
    // field on PainTileNewActivity.
    target.mPainLevelEditText = d_2.b(source, R.id.pain_edittext,
        "field 'mPainLevelEditText'", EditText.class);
    target.mPositiveButton = d_2.b(source, R.id.positive_button,
        "field 'mPositiveButton'", Button.class);
    target.mProgressView = d_2.a(source, R.id.progress, "field 'mProgressView'");
    target.mContentView = d_2.a(source, R.id.content, "field 'mContentView'");
  }

  @Override
  public void unbind() {}
}
