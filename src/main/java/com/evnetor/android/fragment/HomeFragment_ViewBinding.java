package com.evnetor.android.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.evnetor.android.R;
import com.google.android.material.tabs.TabLayout;

import d.b.d_2;

/**
 * Fills the tab layout and pager fields of HomeFragment from their layout ids. The quoted names
 * repeat the field names.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    target.mTabLayout = d_2.b(source, R.id.tabs, "field \'mTabLayout\'",TabLayout.class);
    target.mViewPager = d_2.b(source, R.id.viewpager, "field \'mViewPager\'",ViewPager.class);
  }
}
