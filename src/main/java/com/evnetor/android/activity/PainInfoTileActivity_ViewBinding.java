/*
 * Sets PainInfoTileActivity's positive button from the root view by id when ButterKnife.bind runs.
 */
package com.evnetor.android.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.evnetor.android.R;

import butterknife.internal.Utils;

public class PainInfoTileActivity_ViewBinding implements Unbinder {

  public PainInfoTileActivity_ViewBinding(PainInfoTileActivity target,
      View source) {
    target.mPositiveButton = Utils.findRequiredViewAsType(source, R.id.positive_button,
        "field 'mPositiveButton'", Button.class);
    // These two results are not stored, but the lookups still require the layout to contain
    // progress and content, or they throw.
    Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    Utils.findRequiredView(source, R.id.content, "field 'mContentView'");
  }

  @Override
  public void unbind() {}
}
