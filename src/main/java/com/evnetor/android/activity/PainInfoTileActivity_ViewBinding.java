package com.evnetor.android.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.evnetor.android.R;

import d.b.d_2;

public class PainInfoTileActivity_ViewBinding implements Unbinder {

  public PainInfoTileActivity_ViewBinding(PainInfoTileActivity target,
      View source) {
    // Only mPositiveButton is assigned to the target. PainInfoTileActivity declares no progress or
    // content fields.
    target.mPositiveButton = d_2.b(source, R.id.positive_button,
        "field 'mPositiveButton'", Button.class);
    d_2.a(source, R.id.progress, "field 'mProgressView'");
    d_2.a(source, R.id.content, "field 'mContentView'");
  }

  @Override
  public void unbind() {}
}
