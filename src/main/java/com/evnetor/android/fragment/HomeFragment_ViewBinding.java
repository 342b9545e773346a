/*
 * Fills HomeFragment's tab layout and pager from the inflated view by id, checking each view's
 * class, and clears both fields when it is unbound.
 */
package com.evnetor.android.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnetor.android.R;
import com.google.android.material.tabs.TabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has a different
    // class.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field \'mTabLayout\'",TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field \'mViewPager\'",ViewPager.class);
  }

  /**
   * Clears the bound fields; a second call throws, as the library's generated bindings do.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
