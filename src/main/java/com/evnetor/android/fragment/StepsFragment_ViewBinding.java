/*
 * Connects StepsFragment's five view fields to views found by id in the inflated layout and clears
 * them again. Each lookup is required, with a type check for the text view and chart; unbind nulls
 * every field and works only once.
 */
package com.evnetor.android.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evnetor.android.R;
import com.github.mikephil.charting.charts.BarChart;

import butterknife.internal.Utils;

public class StepsFragment_ViewBinding implements Unbinder {
  private StepsFragment target;

  public StepsFragment_ViewBinding(StepsFragment fragment, View view) {
    this.target = fragment;
    fragment.mCurrentStepsView = Utils.findRequiredViewAsType(view, R.id.current_steps, "field 'mCurrentStepsView'", TextView.class);
    fragment.mChart = Utils.findRequiredViewAsType(view, R.id.chart1, "field 'mChart'", BarChart.class);
    fragment.mStepsView = Utils.findRequiredView(view, R.id.steps, "field 'mStepsView'");
    fragment.mProgressView = Utils.findRequiredView(view, R.id.progress, "field 'mProgressView'");
    fragment.mPlaceHolderView = Utils.findRequiredView(view, R.id.placeholder, "field 'mPlaceHolderView'");
  }

  @Override
  public void unbind() {
    StepsFragment fragment = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently nulling
    // them again.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    fragment.mCurrentStepsView = null;
    fragment.mChart = null;
    fragment.mStepsView = null;
    fragment.mProgressView = null;
    fragment.mPlaceHolderView = null;
  }
}
