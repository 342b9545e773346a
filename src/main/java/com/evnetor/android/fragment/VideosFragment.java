/*
 * Loads the assignment list from ForceApp when the view is created and shows it through an adapter
 * that reads that same field. Attaching sets the activity title. A tap starts
 * ResourcePagedActivity with the tapped assignment's id and the whole list. When ForceApp cannot
 * supply the assignments, the error is logged, the user is sent back to SplashActivity and this
 * activity finishes.
 */
package com.evnetor.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnetor.android.R;
import com.evnetor.android.activity.MainActivity;
import com.evnetor.android.activity.ResourcePagedActivity;
import com.evnetor.android.activity.SplashActivity;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.exception.ForceDataException;
import com.evnetor.android.model.get_case.Assignment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * The patient's assignment videos (ForceApp.getWistiaAssignments()); a tap opens the paged
 * player at that video.
 */
public class VideosFragment extends BaseFragment {

    /**
     * Empty until onCreateView replaces it; the adapter and the click listener both read this
     * field.
     */
    public ArrayList<Assignment> assignments = new ArrayList<>();
    public VideosAdapter adapter;

    public VideosFragment() {
    }

    @Override
    public void onAttach(Context context) {
        // The host must be a MainActivity; the title is the one for the videos drawer position.
        super.onAttach(context);
        ((MainActivity) context).setTitleForPosition(getResources().getInteger(R.integer.navigation_drawer_videos_position));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_videos, container, false);
        try {
            // Reloaded every time the view is created.
            assignments = ForceApp.getWistiaAssignments();

            ListView listView = (ListView) rootView.findViewById(R.id.videos_listview);
            adapter = new VideosAdapter();
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getBaseActivity(), ResourcePagedActivity.class);
                    // "videoId" carries the assignment's id, not the list position. The whole list
                    // goes along under "assignments".
                    intent.putExtra("videoId", assignments.get(position).getId());
                    intent.putParcelableArrayListExtra("assignments", assignments);
                    startActivity(intent);
                }
            });
        } catch (ForceDataException e) {
            Timber.e(e);
            // Same recovery as ProfileFragment: CLEAR_TOP to SplashActivity, then finish.
            Intent intent = new Intent(getBaseActivity(), SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
        }
        return rootView;
    }

    public class VideosAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return assignments.size();
        }

        @Override
        public Object getItem(int position) {
            return assignments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Rows are recycled; every field in the row is set again below.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_videos, parent, false);
            }
            // The description is rendered as HTML with legacy parsing, so its tags show as
            // formatting.
            Assignment assignment = assignments.get(position);
            ((TextView) view.findViewById(R.id.listitem_name)).setText(assignment.getName());
            ((TextView) view.findViewById(R.id.listitem_status)).setText(Html.fromHtml(assignment.getDescription(), Html.FROM_HTML_MODE_LEGACY));

            ImageView image = (ImageView) view.findViewById(R.id.listitem_image);
            if (!TextUtils.isEmpty(assignment.getThumbnailUrl())) {
                Picasso.get().load(assignment.getThumbnailUrl()).into(image);
            } else {
                // Clearing the image stops a recycled row from keeping the previous row's
                // thumbnail.
                image.setImageDrawable(null);
            }
            return view;
        }
    }
}
