package com.evnetor.android.activity;

import android.view.View;

import butterknife.Unbinder;

import com.evnetor.android.R;
import com.evnetor.android.view.FixedViewPager;

import d.b.d_2;

public class ExercisePagedActivity_ViewBinding implements Unbinder {
  public ExercisePagedActivity_ViewBinding(ExercisePagedActivity target, View source) {
    // Fills mViewPager from source. The id and quoted field name must match the @BindView in
    // ExercisePagedActivity.
    target.mViewPager = d_2.b(source, R.id.pager, "field 'mViewPager'", FixedViewPager.class);
  }
}
