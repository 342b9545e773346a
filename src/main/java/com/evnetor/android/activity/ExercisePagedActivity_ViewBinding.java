/*
 * Fills ExercisePagedActivity's pager field with the required FixedViewPager found by the pager id
 * under a given root view; unbind does nothing.
 */
package com.evnetor.android.activity;

import android.view.View;

import butterknife.Unbinder;

import com.evnetor.android.R;
import com.evnetor.android.view.FixedViewPager;

import butterknife.internal.Utils;

public class ExercisePagedActivity_ViewBinding implements Unbinder {
  public ExercisePagedActivity_ViewBinding(ExercisePagedActivity target, View source) {
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", FixedViewPager.class);
  }

  @Override
  public void unbind() {
  }
}
