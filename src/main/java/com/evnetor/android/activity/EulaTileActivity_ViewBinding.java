/*
 * Looks up the positive button, progress view and content view under the given root and stores
 * them in the activity's fields. Each lookup fails when its id is absent from the layout, and
 * unbind leaves the fields set.
 */
package com.evnetor.android.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnetor.android.R;

public class EulaTileActivity_ViewBinding implements Unbinder {

  /**
   * All three lookups run in the constructor, so the fields are set as soon as the binding object
   * exists.
   */
  public EulaTileActivity_ViewBinding(EulaTileActivity target, View source) {
    target.mPositiveButton = Utils.findRequiredViewAsType(source, R.id.positive_button,
        "field 'mPositiveButton'", Button.class);
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mContentView = Utils.findRequiredView(source, R.id.content, "field 'mContentView'");
  }

  @Override
  public void unbind() {}
}
