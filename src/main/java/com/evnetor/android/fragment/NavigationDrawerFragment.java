/*
 * Shows the entries of the shared static ForceApp.navigationDrawerOptions list, followed by a
 * switch-case footer when there are several cases, and reports taps to the host activity, which
 * onAttach requires to implement NavigationDrawerCallbacks. onCreate restores the selected
 * position and whether the user has already learned the drawer. The host must then call setUp with
 * its drawer layout, which appends Logout, selects the stored position and wires the toggle. The
 * selected position is saved in the instance state so it survives recreation.
 */
package com.evnetor.android.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.evnetor.android.R;
import com.evnetor.android.application.ForceApp;

import app.ui.listeners2.NavigationDrawerRunnable;
import app.ui.listeners2.NavigationDrawerToggle;

/**
 * The drawer of MainActivity: lists the items that loadCaseData put in ForceApp.navigationDrawerOptions, with
 * the unread count on Messages, and hands a tapped position to the host's callbacks.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Implemented by the host activity.
     */
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);

        void onNavigationDrawerClosed();
    }

    /**
     * Bundle key that onSaveInstanceState writes and onCreate reads back.
     */
    public static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * Key in the preferences file named by R.string.TAG; this class only reads it.
     */
    public static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    public NavigationDrawerCallbacks mCallbacks;
    public ActionBarDrawerToggle mDrawerToggle;
    public DrawerLayout mDrawerLayout;
    public ListView mDrawerListView;
    public View mFragmentContainerView;
    public SharedPreferences mPreferences;
    public BaseAdapter drawerAdapter;

    public int mCurrentSelectedPosition;
    /**
     * True only when onCreate found saved state; setUp then does not open the drawer by itself.
     */
    public boolean mFromSavedInstanceState;
    public boolean mUserLearnedDrawer;

    public NavigationDrawerFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails here, with a message naming the
            // context.
            mCallbacks = (NavigationDrawerCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferences = getActivity().getSharedPreferences(getResources().getString(R.string.TAG), Context.MODE_PRIVATE);
        // Until the user has opened the drawer once, it is shown open on launch.
        mUserLearnedDrawer = mPreferences.getBoolean(PREF_USER_LEARNED_DRAWER, false);

        // Home is the first screen unless a position was saved.
        mCurrentSelectedPosition = getResources().getInteger(R.integer.navigation_drawer_home_position);
        // mFromSavedInstanceState marks that this is a restore, which setUp checks before opening
        // the drawer.
        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDrawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // The footer is added before setAdapter, which older platform versions require for footer
        // views.
        drawerAdapter = new DrawerAdapter();
        // A patient with several cases switches to the other case from the row after the items.
        if (ForceApp.hasMultipleCases) {
            View switchCase = inflater.inflate(R.layout.list_item_navigation_drawer, mDrawerListView, false);
            ((TextView) switchCase.findViewById(R.id.navigation_drawer_item_title)).setText(R.string.navigation_drawer_switch_case);
            mDrawerListView.addFooterView(switchCase);
        }
        mDrawerListView.setAdapter(drawerAdapter);
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items take positions 0 to count - 1 and the footer takes position count. For
                // example, with 5 items the footer is position 5: it closes the drawer and
                // notifies the host instead of selecting anything.
                if (position == drawerAdapter.getCount()) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                    mCallbacks.onNavigationDrawerClosed();
                    return;
                }
                selectItem(position);
            }
        });
        return mDrawerListView;
    }

    public boolean isDrawerVisible() {
        // Returns false until setUp has supplied the drawer layout.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Joins this fragment to the activity's drawer layout and shows the selected screen.
     *
     * @param fragmentId   the id of this fragment in the activity's layout
     * @param drawerLayout the drawer layout holding it
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        // Logout ends the list, after the items loadCaseData chose.
        if (ForceApp.navigationDrawerOptions != null && !ForceApp.navigationDrawerOptions.contains(getString(R.string.navigation_drawer_logout))) {
            ForceApp.navigationDrawerOptions.add(getString(R.string.navigation_drawer_logout));
        }

        // Runs before the toggle exists. Through the callback, the host shows the screen for the
        // stored or home position.
        selectItem(mCurrentSelectedPosition);

        mDrawerToggle = new NavigationDrawerToggle(this, getActivity(), mDrawerLayout,
                (Toolbar) getActivity().findViewById(R.id.toolbar),
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // The drawer opens by itself only on a fresh start by a user who has not yet learned it.
        if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }

        // NavigationDrawerRunnable is queued on the drawer layout's message queue, so it runs on
        // the UI thread after the current work finishes.
        mDrawerLayout.post(new NavigationDrawerRunnable(this));
        mDrawerLayout.addDrawerListener(mDrawerToggle);
    }

    /**
     * Records the position so onSaveInstanceState keeps it, checks that row, closes the drawer and
     * tells the host. Each step is skipped while its target is null, so this can run before the
     * view, the layout or the callbacks exist.
     */
    public void selectItem(int position) {
        mCurrentSelectedPosition = position;
        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(position, true);
        }
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that nothing calls into a detached activity; selectItem then skips the
        // callback.
        mCallbacks = null;
    }

    /**
     * One row per drawer item; the Messages row carries the unread count while it is above zero.
     */
    public class DrawerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty. ListView asks getItem and getView only for positions
            // below this count.
            return ForceApp.navigationDrawerOptions == null ? 0 : ForceApp.navigationDrawerOptions.size();
        }

        @Override
        public Object getItem(int position) {
            return ForceApp.navigationDrawerOptions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled row is reused; its title and badge are both reset below.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_navigation_drawer, parent, false);
            }
            String label = ForceApp.navigationDrawerOptions.get(position);
            ((TextView) view.findViewById(R.id.navigation_drawer_item_title)).setText(label);

            TextView badge = (TextView) view.findViewById(R.id.navigation_drawer_item_badge);
            Integer unread = ForceApp.unreadMessagesCount;
            // The badge appears only on the row whose label equals the Messages string, and only
            // while the count is above zero. For example, 3 unread shows "3"; null or 0 hides it.
            // Setting GONE also clears a badge left over from a recycled row.
            if (label.equals(getString(R.string.navigation_drawer_messages)) && unread != null && unread > 0) {
                badge.setText(String.valueOf(unread));
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.GONE);
            }
            return view;
        }
    }
}
