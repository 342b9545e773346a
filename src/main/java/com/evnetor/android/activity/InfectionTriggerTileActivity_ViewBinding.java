package com.evnetor.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Unbinder;

import com.evnetor.android.R;

import d.b.d_2;

public class InfectionTriggerTileActivity_ViewBinding implements Unbinder {
  /**
   * Instantiates a new Infection trigger tile activity view binding.
   *
   * @param target  the target
   * @param source the source
   */
  public InfectionTriggerTileActivity_ViewBinding(InfectionTriggerTileActivity target, View source) {
    // The typed widgets pass their class. The two plain View fields below do not.
    target.mSpinner2 = d_2.b(source, R.id.question_2_spinner, "field 'mSpinner2'", Spinner.class);
    target.mSpinner3 = d_2.b(source, R.id.question_3_spinner, "field 'mSpinner3'", Spinner.class);
    target.mPositiveButton = d_2.b(source, R.id.positive_button, "field 'mPositiveButton'", Button.class);
    target.mProgressView = d_2.a(source, R.id.progress, "field 'mProgressView'");
    target.mContentView = d_2.a(source, R.id.content, "field 'mContentView'");
  }
}
