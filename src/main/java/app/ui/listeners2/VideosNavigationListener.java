/*
 * Opens the videos screen from an item in the to-do list adapter. It reaches the support fragment
 * manager through the adapter's to-do fragment and its base activity, then replaces the main
 * container with a new VideosFragment.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evnetor.android.fragment.TodoListFragment;
import com.evnetor.android.fragment.VideosFragment;

import com.evnetor.android.R;

public final class VideosNavigationListener implements View.OnClickListener {
    public final TodoListFragment.TodoListAdapter parent;

    public VideosNavigationListener(TodoListFragment.TodoListAdapter parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        FragmentManager fragmentManager = this.parent.todoListFragment.getBaseActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        VideosFragment fragment = new VideosFragment();
        // replace removes whatever fragments are in the container before adding the new one, and a
        // new VideosFragment is created on every tap.
        transaction.replace(R.id.container, fragment);
        // The transaction is not added to the back stack, so pressing back does not return to the
        // to-do list.
        transaction.commit();
    }
}
