/*
 * Shows a "NEW MSGS" badge on case rows that have unread notifications.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import butterknife.Action;

import com.evnetor.android.activity.CaseSelectorActivity;

public final class UnreadBadgeAction implements Action {

    public final CaseSelectorActivity activity;

    public UnreadBadgeAction(CaseSelectorActivity activity) {
        this.activity = activity;
    }

    @Override public final void apply(View view, int index) {
        TextView unread = (TextView) view;

        int unreadCount = activity.cases.get(index).getNotifications().getUnread_count();

        // Visibility is only ever set to VISIBLE here; with a count of zero the view keeps
        // whatever visibility it already had.
        if(unreadCount > 0) {
            unread.setVisibility(View.VISIBLE);
            unread.setText("NEW MSGS");
        }
    }
}
