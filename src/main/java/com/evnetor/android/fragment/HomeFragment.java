/*
 * Hosts two tabs, a to-do list and a timeline, in a ViewPager whose pages come from a
 * FragmentPagerAdapter on the child fragment manager. On attach it asks MainActivity to show the
 * title for the home drawer position. When a TimelineFragment reports a home change through the
 * listener interface, the pager moves back one page.
 */
package com.evnetor.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

public class HomeFragment extends BaseFragment implements TimelineFragment.OnChangeHomeFragment {

    @BindView(R.id.tabs)
    public TabLayout mTabLayout;

    @BindView(R.id.viewpager)
    public ViewPager mViewPager;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onHomeChanged() {
        // From the Timeline page at index 1 this moves to the To-do List page at index 0.
        int page = mViewPager.getCurrentItem();
        int newPage = page - 1;
        mViewPager.setCurrentItem(newPage);
    }

    @Override
    public void onAttach(Context context) {
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        super.onAttach(context);
        ((MainActivity) context).setTitleForPosition(getResources()
                .getInteger(R.integer.navigation_drawer_home_position));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_home, container /* root */, false /* attachToRoot */);
        ButterKnife.bind(this, v);

        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        mViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));

        // A 40-pixel gap between pages, filled with the main background colour.
        mViewPager.setPageMargin(40);
        mViewPager.setPageMarginDrawable(R.color.main_background);
        // Runs on a later pass of the UI thread; setupWithViewPager builds the tabs from the
        // adapter's page titles.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                mTabLayout.setupWithViewPager(mViewPager);
            }
        });

        return v;
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 are ever requested, because getCount returns 2; any other
            // position gets null.
            switch (position) {
                case 0:
                    return new TodoListFragment();
                case 1:
                    return new TimelineFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same order as getItem, so each tab label matches its page.
            switch (position) {
                case 0:
                    return "To-do List";
                case 1:
                    return "Timeline";
            }
            return null;
        }
    }

}
