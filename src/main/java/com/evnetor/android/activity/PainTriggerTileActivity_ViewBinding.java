/*
 * Assigns each view field of PainTriggerTileActivity from the given root view by id.
 * Utils.findRequiredView and findRequiredViewAsType throw when a view is missing, and the typed
 * form also checks the view's class, so a layout change that drops or retypes an id fails at bind
 * time.
 */
package com.evnetor.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnetor.android.R;

// butterknife sets fields from activity_pain_trigger_tile.xml
// corresponding id to fields in PainTriggerTileActivity
public class PainTriggerTileActivity_ViewBinding implements Unbinder {
  public PainTriggerTileActivity_ViewBinding(PainTriggerTileActivity target, View source) {
    target.mSpinner1 = Utils.findRequiredViewAsType(source, R.id.question_1_spinner, "field 'mSpinner1'", Spinner.class);
    target.mSpinner2 = Utils.findRequiredViewAsType(source, R.id.question_2_spinner, "field 'mSpinner2'", Spinner.class);
    target.mSpinner3 = Utils.findRequiredViewAsType(source, R.id.question_3_spinner, "field 'mSpinner3'", Spinner.class);
    target.mPositiveButton = Utils.findRequiredViewAsType(source, R.id.positive_button, "field 'mPositiveButton'", Button.class);
    target.mNegativeButton = Utils.findRequiredViewAsType(source, R.id.negative_button, "field 'mNegativeButton'", Button.class);
    // Progress and content are plain View fields, so no type check is applied.
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mContentView = Utils.findRequiredView(source, R.id.content, "field 'mContentView'");
  }

  /**
   * Nothing is cleared here, so the activity keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
