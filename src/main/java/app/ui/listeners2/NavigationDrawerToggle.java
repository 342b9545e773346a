/*
 * A drawer toggle that also keeps the hosting fragment's options menu and the "drawer learned"
 * preference up to date as the drawer closes and opens. Both callbacks let the base class update
 * the indicator first. They then return early if the fragment is no longer added, since
 * getActivity would have no activity to use.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evnetor.android.fragment.NavigationDrawerFragment;

public class NavigationDrawerToggle extends ActionBarDrawerToggle {
    public final NavigationDrawerFragment drawerFragment;

    public NavigationDrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout mDrawerLayout, Toolbar toolbar, int openDrawer, int closeDrawer) {
        super(activity, mDrawerLayout, toolbar, openDrawer, closeDrawer);
        this.drawerFragment = fragment;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (!drawerFragment.isAdded()) {
            return;
        }
        // invalidateOptionsMenu makes the activity rebuild its menu for the drawer's new state.
        drawerFragment.getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if (!drawerFragment.isAdded()) {
            return;
        }

        // The flag is checked first, so the preference is written only on the first open and not
        // on every later open.
        if (!drawerFragment.mUserLearnedDrawer) {
            // remember that the user has opened the drawer
            drawerFragment.mUserLearnedDrawer = true;
            drawerFragment.mPreferences.edit().putBoolean("navigation_drawer_learned", true).apply();
        }

        drawerFragment.getActivity().invalidateOptionsMenu();
    }
}
