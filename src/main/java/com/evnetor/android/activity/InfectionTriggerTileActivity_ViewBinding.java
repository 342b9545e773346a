/*
 * Assigns each view field of InfectionTriggerTileActivity by looking up its id in the given source
 * view, in the ButterKnife binding style. The required-view lookups fail if an id is absent, the
 * typed ones also check the view class, and the quoted field name goes into that error. unbind()
 * does nothing, so the fields keep their views.
 */
package com.evnetor.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Unbinder;

import com.evnetor.android.R;

import butterknife.internal.Utils;

public class InfectionTriggerTileActivity_ViewBinding implements Unbinder {
  /**
   * Instantiates a new Infection trigger tile activity view binding.
   *
   * @param target  the target
   * @param source the source
   */
  public InfectionTriggerTileActivity_ViewBinding(InfectionTriggerTileActivity target, View source) {
    target.mSpinner2 = Utils.findRequiredViewAsType(source, R.id.question_2_spinner, "field 'mSpinner2'", Spinner.class);
    target.mSpinner3 = Utils.findRequiredViewAsType(source, R.id.question_3_spinner, "field 'mSpinner3'", Spinner.class);
    target.mPositiveButton = Utils.findRequiredViewAsType(source, R.id.positive_button, "field 'mPositiveButton'", Button.class);
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mContentView = Utils.findRequiredView(source, R.id.content, "field 'mContentView'");
  }

  @Override
  public void unbind() {}
}
