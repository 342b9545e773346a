/*
 * Binds positive_button to mPositiveButton. The progress and content views are looked up but not
 * stored, so binding fails if either is missing from the layout; unbind does nothing.
 */
package com.evnetor.android.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnetor.android.R;

public class ResourceTileActivity_ViewBinding implements Unbinder {
  public ResourceTileActivity_ViewBinding(ResourceTileActivity target, View source) {
    target.mPositiveButton = Utils.findRequiredViewAsType(source, R.id.positive_button, "field 'mPositiveButton'", Button.class);

    Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");

    Utils.findRequiredView(source, R.id.content, "field 'mContentView'");
  }

  @Override
  public void unbind() {
  }
}
