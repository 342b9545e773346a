/*
 * Adapter for the timeline RecyclerView over a list of Items, in which each item is a phase header
 * or a phase item depending on its type. getItemViewType maps the item type to one of two view
 * types, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills a header's
 * title or an item's title, description, date, status and fade. getItem and isHeader are also used
 * by TimelineItemDecoration to space and draw the rows.
 */
package app.navigation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.android.R;
import com.evnetor.android.model.get_patient.Case;
import com.evnetor.android.model.get_timeline.Item;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the timeline: phase headers (items of type 100) and the phases' items. An item's date is
 * shown on the first item of its date group. Status 1 is today, 2 past and 3 future or locked.
 */
public class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Compared against Item.getType(). This is different from VIEW_HEADER and VIEW_ITEM, which are
     * the RecyclerView view types.
     */
    public static final int TYPE_HEADER = 100;
    public static final int VIEW_HEADER = 0;
    public static final int VIEW_ITEM = 1;

    /**
     * Implemented by the screen that hosts the timeline.
     */
    public interface TimelineCallback {
    }

    public final Context context;
    public final List<Item> items;
    public final Case patientCase;
    public final TimelineCallback callback;

    /**
     * Holds the given list itself, so changes the caller makes show after notifyDataSetChanged.
     */
    public TimelineAdapter(Context context, List<Item> items, Case patientCase, TimelineCallback callback) {
        this.context = context;
        this.items = items;
        this.patientCase = patientCase;
        this.callback = callback;
    }

    public Item getItem(int position) {
        return items.get(position);
    }

    public boolean isHeader(int position) {
        // Reads the item at the position, so the position must be within the current list size.
        return items.get(position).getType() == TYPE_HEADER;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? VIEW_HEADER : VIEW_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.list_item_timeline_header, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.list_item_timeline, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);
        // getItemViewType chose the holder class for this position, so the instanceof check picks
        // the same branch.
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).title.setText(item.getTitle());
            return;
        }
        ItemHolder row = (ItemHolder) holder;
        row.title.setText(item.getTitle());
        row.description.setText(item.getDescription());

        // The date view is set to GONE in every other case, so a recycled row never keeps the date
        // of the item it showed before.
        if (item.isFirstInGroup() && item.getDate() != null) {
            // Locale.US keeps the weekday and month names in English whatever the device language
            // is.
            row.date.setText(new SimpleDateFormat("EEE, MMM d", Locale.US).format(item.getDate()));
            row.date.setVisibility(View.VISIBLE);
        } else {
            row.date.setVisibility(View.GONE);
        }

        // isCompleted is a Boolean object and may be null, which counts as not completed and
        // avoids an unboxing NullPointerException.
        boolean completed = item.isCompleted() != null && item.isCompleted();
        // The first match wins: completed, then locked, then status 2 as not completed, otherwise
        // to do. A completed item that is also locked therefore shows as completed.
        row.status.setText(completed ? R.string.timeline_completed
                : item.isLocked() ? R.string.timeline_locked
                : item.getStatus() == 2 ? R.string.timeline_not_completed : R.string.timeline_to_do);
        // Future and locked rows are drawn faded.
        row.itemView.setAlpha(item.getStatus() == 3 ? 0.5f : 1f);
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public HeaderHolder(View view) {
            super(view);
            title = view.findViewById(R.id.timeline_header_title);
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView date;
        public final TextView title;
        public final TextView description;
        public final TextView status;

        public ItemHolder(View view) {
            super(view);
            date = view.findViewById(R.id.timeline_item_date);
            title = view.findViewById(R.id.timeline_item_title);
            description = view.findViewById(R.id.timeline_item_description);
            status = view.findViewById(R.id.timeline_item_status);
        }
    }
}
