package com.evnetor.android.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evnetor.android.R;
import com.github.mikephil.charting.charts.BarChart;

import d.b.d_2;

public class StepsFragment_ViewBinding implements Unbinder {
  public StepsFragment_ViewBinding(StepsFragment fragment, View view) {
    fragment.mCurrentStepsView = d_2.b(view, R.id.current_steps, "field 'mCurrentStepsView'", TextView.class);
    fragment.mChart = d_2.b(view, R.id.chart1, "field 'mChart'", BarChart.class);
    fragment.mStepsView = d_2.a(view, R.id.steps, "field 'mStepsView'");
    fragment.mProgressView = d_2.a(view, R.id.progress, "field 'mProgressView'");
    fragment.mPlaceHolderView = d_2.a(view, R.id.placeholder, "field 'mPlaceHolderView'");
  }
}
