/*
 * Item decoration for the timeline list. getItemOffsets asks the adapter whether each row is a
 * header or starts a date group and reserves a gap above it. onDraw draws a vertical segment over
 * every non-header child. Both methods check the adapter position against the adapter's current
 * count, because the list may hold views whose items have just been removed.
 */
package app.client.common.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.android.application.ForceApp;

import app.navigation.adapter.TimelineAdapter;

/**
 * Spaces the timeline's groups (a gap above each phase header and above each item that starts a
 * date group) and draws the timeline's line down the left of the item rows.
 */
public class TimelineItemDecoration extends RecyclerView.ItemDecoration {

    public final TimelineAdapter adapter;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimelineItemDecoration(TimelineAdapter adapter) {
        this.adapter = adapter;
        linePaint.setColor(0xFF9E9E9E);
        linePaint.setStrokeWidth(ForceApp.dpToPx(2));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // NO_POSITION comes back for views that are being removed or whose adapter data changed
        // before the next layout.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()) {
            return;
        }
        if (adapter.isHeader(position)) {
            // A header gets the larger 16dp gap and is never also checked for starting a group;
            // other items get 8dp only when they start a group.
            outRect.top = Math.round(ForceApp.dpToPx(16));
        } else if (adapter.getItem(position).isFirstInGroup()) {
            outRect.top = Math.round(ForceApp.dpToPx(8));
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The line sits 16dp in from the list's left padding, at the same x for every row.
        float x = parent.getPaddingLeft() + ForceApp.dpToPx(16);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() || adapter.isHeader(position)) {
                continue;
            }
            // A segment spans only the child's own bounds, and offsets lie outside those bounds,
            // so the line is broken at each group gap and is absent beside headers.
            canvas.drawLine(x, child.getTop(), x, child.getBottom(), linePaint);
        }
    }
}
