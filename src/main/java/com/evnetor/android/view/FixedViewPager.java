/*
 * Extends ViewPager with only the two-argument constructor that layout inflation calls, adding no
 * behaviour of its own.
 */
package com.evnetor.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the paged screens, used from their layouts.
 */
public class FixedViewPager extends ViewPager {

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
