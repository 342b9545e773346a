/*
 * Fills ResourcePagedActivity.mViewPager from the view with id pager, requiring it to exist as a
 * FixedViewPager; unbind leaves the field set.
 */
package com.evnetor.android.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnetor.android.R;
import com.evnetor.android.view.FixedViewPager;

public class ResourcePagedActivity_ViewBinding implements Unbinder {
  public ResourcePagedActivity_ViewBinding(ResourcePagedActivity target, View source) {
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", FixedViewPager.class);
  }

  @Override
  public void unbind() {
  }
}
