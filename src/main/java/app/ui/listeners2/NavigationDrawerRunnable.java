/*
 * A runnable that calls syncState on the fragment's drawer toggle, bringing the toggle's indicator
 * in line with the drawer's current open or closed state. mDrawerToggle must be set before this
 * runs.
 */
package app.ui.listeners2;

import com.evnetor.android.fragment.NavigationDrawerFragment;

public class NavigationDrawerRunnable implements Runnable {
    public final NavigationDrawerFragment fragment;

    public NavigationDrawerRunnable(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mDrawerToggle.syncState();
    }
}
