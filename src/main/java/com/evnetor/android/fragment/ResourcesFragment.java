/*
 * Lists a patient's care resources and sends a tap on each to the matching screen. onCreateView
 * loads the case and cached lists from ForceApp and wires the click handler. onStart then runs
 * AssignmentsTask, which refetches the assignments, puts education modules or joint classes at the
 * front, stores the list back in ForceApp, and only then attaches AssignmentAdapter, whose rows
 * read the same assignments field. onStop cancels that fetch if it is still running. Opening a PDF
 * runs ViewedResourceTask, which reports the view and refreshes the shared to-do list.
 */
package com.evnetor.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.activity.JointClassActivity;
import com.evnetor.android.activity.MainActivity;
import com.evnetor.android.activity.ResourcePagedActivity;
import com.evnetor.android.activity.ResourceV2Activity;
import com.evnetor.android.activity.SplashActivity;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.exception.ForceDataException;
import com.evnetor.android.model.get_case.Assignment;
import com.evnetor.android.model.get_case.Assignments;
import com.evnetor.android.model.get_patient.Case;
import com.evnetor.android.model.get_patient.Module;
import com.evnetor.android.util.AppUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Calendar;

import timber.log.Timber;

public class ResourcesFragment extends BaseFragment {
    /**
     * Read once in onCreateView; the protocol version on this case decides both click routing and
     * row titles.
     */
    public Case patientCase;
    /**
     * assignments backs the list and is replaced by AssignmentsTask; savedAssignments is the
     * cached list from ForceApp.getWistiaAssignments, handed whole to the paged resource screen.
     */
    public ArrayList<Assignment> assignments, savedAssignments;
    public NavigationDrawerFragment.NavigationDrawerCallbacks navigationCallbacks;
    public AssignmentAdapter adapter;

    public AssignmentsTask assignmentsTask;
    public ViewedResourceTask viewTask;

    @BindView(R.id.progress) public View mProgressView;
    @BindView(R.id.resources) public View mResourcesView;

    @BindView(R.id.resources_listview) public ListView listView;
    public View rootView;

    /**
     * Shows the progress UI and hides the resources list.
     */
    public void showProgress(boolean show) {
        // Both views are toggled together so only one of the spinner and the list is visible at a
        // time.
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mResourcesView.setVisibility(show ? View.GONE : View.VISIBLE);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((MainActivity) context).setTitleForPosition(getResources().getInteger(R.integer.navigation_drawer_care_instructions_position));

        // The host must also implement NavigationDrawerCallbacks; a failed cast is rethrown with
        // the host's name so the setup mistake is easy to see.
        try {
            navigationCallbacks = (NavigationDrawerFragment.NavigationDrawerCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement NavigationDrawerCallbacks.");
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_resources, container, false);
        ButterKnife.bind(this, rootView);

        // A ForceDataException from the cached data sends the user to SplashActivity with
        // CLEAR_TOP and finishes the host, since the list cannot be built without a case.
        try {
            patientCase = ForceApp.getCase();
            assignments = ForceApp.getAssignments();
            savedAssignments = ForceApp.getWistiaAssignments();
            // The adapter is made now but only attached after AssignmentsTask succeeds, so the
            // list shows nothing until the fresh data arrives.
            adapter = new AssignmentAdapter(getBaseActivity());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // The position indexes assignments directly, matching the adapter, whose
                    // getItem returns only the position.
                    final Assignment assignment = assignments.get(position);
                    // Branches are checked in order: a module on protocol 1 opens the education
                    // page, a module on protocol 2 the classes page, any other protocol 2 item the
                    // care-instructions video page, then a PDF, and finally the paged video
                    // screen. For case 7 and assignment 12 on protocol 1 the url is
                    // /patient/cases/7/education/12/.
                    if (assignment.getIfModule() != null && assignment.getIfModule() == true && patientCase.getProtocol().getVersion() != null && patientCase.getProtocol().getVersion() == 1) {
                        String url;
                        url = new StringBuilder("/patient/cases/").append(patientCase.getId()).append("/education/").append(assignment.getId()).append("/").toString();
                        Intent intent = new Intent(getBaseActivity(), JointClassActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    } else if (assignment.getIfModule() != null && assignment.getIfModule() == true && patientCase.getProtocol().getVersion() != null && patientCase.getProtocol().getVersion() == 2) {
                        String url;
                        url = new StringBuilder("/patient/cases/").append(patientCase.getId()).append("/classes/").append(assignment.getId()).append("/").toString();
                        Intent intent = new Intent(getBaseActivity(), JointClassActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    } else if (patientCase.getProtocol().getVersion() != null && patientCase.getProtocol().getVersion() == 2) {
                        // Uses the resource slug, not the id, for any protocol 2 item that is not
                        // a module.
                        String url = new StringBuilder("/patient/cases/").append(patientCase.getId()).append("/videos/care-instructions-new/").append(assignment.getResourceSlug()).append("/").toString();
                        Intent intent = new Intent(getBaseActivity(), ResourceV2Activity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    } else if (assignment.getPdf() != null && !assignment.getPdf().trim().isEmpty()) {
                        // The view is reported in the background before the tab opens, and the
                        // launch does not wait for its result.
                        Integer assignmentId = assignment.getId();
                        (viewTask = new ViewedResourceTask(assignmentId)).execute((Void) null);
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setShowTitle(true);
                        builder.setToolbarColor(getContext().getColor(R.color.primary));
                        builder.setSecondaryToolbarColor(getContext().getColor(R.color.primary_dark));
                        CustomTabsIntent customTabsIntent = builder.build();
                        // The PDF address is encoded with AppUtils.encode and passed as a query
                        // parameter to an embedded document viewer, shown in a custom tab with the
                        // app's primary colours.
                        customTabsIntent.launchUrl(getContext(), Uri.parse(new StringBuilder("http://docs.google.com/gview?embedded=true&url=").append(AppUtils.encode(assignment.getPdf())).toString()));
                    } else {
                        // Fallback for items on protocol 1 or with no version that have no PDF:
                        // the paged screen gets the tapped id plus the whole saved list to page
                        // through.
                        Intent intent = new Intent(getBaseActivity(), ResourcePagedActivity.class);
                        intent.putExtra("videoId", assignment.getId());
                        intent.putParcelableArrayListExtra("assignments", savedAssignments);
                        startActivity(intent);
                    }
                }
            });
        } catch (ForceDataException e) {
            Timber.e(e);
            Intent intent = new Intent(getBaseActivity(), SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
        }

        return rootView;
    }
    public class ViewedResourceTask extends AsyncTask<Void, Void, Boolean> {
        public int assignmentId;

        public ViewedResourceTask(int assignmentId) {
            this.assignmentId = assignmentId;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                ApiClient.getApiInterface().viewedResourceAssignment(this.assignmentId);
                ForceApp.todoList = ApiClient.getApiInterface().getTodoList(ForceApp.getCase().getId());
                return true;
            } catch (Exception e) {
                Timber.e(e);
            }

            return false;
        }
    }

    /**
     * Refetches the list for the current case and swaps it into both this fragment and ForceApp.
     */
    public class AssignmentsTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * The constructor runs on the thread that creates the task, which is the main thread when
         * called from onStart, so the spinner shows before the background work begins.
         */
        public AssignmentsTask() {
            showProgress(true);
        }

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                Integer patientCaseId = ForceApp.getCase().getId();
                Assignments assignmentsPager;
                assignmentsPager = ApiClient.getApiInterface().listAssignments(patientCaseId, true);
                assignments = assignmentsPager.getAssignments();

                //For Education Modules
                if (patientCase.getProtocol().getVersion() != null && patientCase.getProtocol().getVersion() == 2) {
                    // Each class is inserted at index 0, so the front of the list holds them in
                    // reverse server order: classes A, B followed by resources R give B, A, R.
                    for(Assignment jointClass: ApiClient.getApiInterface().listJointClassesV2(patientCaseId).getAssignments()) {
                        jointClass.setIfModule(true);
                        assignments.add(0, jointClass); //Add joint classes at the beginning of the list
                    }
                } else if (patientCase.getProtocol().getVersion() != null && patientCase.getProtocol().getVersion() == 1) {
                    for(Module jointClass: ApiClient.getApiInterface().listJointClassesV1(patientCaseId).getJointClasses()) {
                        // Protocol 1 joint classes arrive as Module objects and are turned into
                        // Assignment rows with an empty third field; as with protocol 2, each one
                        // is prepended.
                        assignments.add(0, new Assignment(jointClass.getId(), jointClass.getName(), "", jointClass.getThumbnailUrl()));
                    }
                }

                // Publishes the merged list for other code that reads ForceApp.assignments.
                ForceApp.assignments = assignments;
                return true;
            } catch (Exception e) {
                Timber.e(e);
            }
            return true;
        }

        @Override
        public void onPostExecute(final Boolean success) {
            // isAdded stops the task from touching views after the fragment has left its activity
            // during the fetch.
            if (isAdded() && success) {
                showProgress(false);
                listView.setAdapter(adapter);
            }
        }

        @Override
        public void onCancelled() {

        }

        @Override
        public void onPreExecute() {

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    public void onStart() {
        super.onStart();
        (assignmentsTask = new AssignmentsTask()).execute((Void)null);
    }
    @Override
    public void onStop() {
        super.onStop();
        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so after an early stop
        // the spinner stays until the next onStart begins a fresh task.
        if(assignmentsTask != null && assignmentsTask.getStatus() == AsyncTask.Status.RUNNING) {
            assignmentsTask.cancel(true);
        }
    }
    /**
     * Renders each entry of the fragment's assignments field; it reads the field at call time, so
     * it sees whatever list AssignmentsTask last stored.
     */
    public class AssignmentAdapter extends BaseAdapter {
        public Context context;

        public AssignmentAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return assignments.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself; callers use it to index assignments.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.list_item_resources, parent, false);
            Assignment assignment = assignments.get(position);

            TextView titleView = (TextView) rowView.findViewById(R.id.listitem_name);
            // On protocol 2 a non-empty content title is shown; otherwise, including when it is
            // null or empty, the plain name is shown.
            if (patientCase.getProtocol().getVersion() != null && patientCase.getProtocol().getVersion() == 2 && assignment.getContentTitle() != null && !assignment.getContentTitle().isEmpty()){
                titleView.setText(assignment.getContentTitle());
            }else{
             titleView.setText(assignment.getName());
            }

            TextView statusView = (TextView) rowView.findViewById(R.id.listitem_status);
            ImageView thumbnailView = (ImageView) rowView.findViewById(R.id.listitem_image);

            int thumbnailHeight = thumbnailView.getLayoutParams().height;
            // Integer division truncates before Math.round sees the value, so a height of 120 px
            // gives a 160 px view width and a 213 px decode width.
            int thumbnailWidthTall = Math.round((thumbnailHeight * 4) / 3);
            int thumbnailWidthWide = Math.round((thumbnailHeight * 16) / 9);
            // The view is sized 4:3. The 16:9 width goes only to request.resize below.
            thumbnailView.getLayoutParams().width = thumbnailWidthTall;
            // Picasso shows the default avatar until the thumbnail loads, and resize sets the
            // decoded image to the wide width at full height.
            RequestCreator request = Picasso.get().load(assignment.getThumbnailUrl());
            request.placeholder(R.drawable.default_avatar);
            request.resize(thumbnailWidthWide, thumbnailHeight);
            request.into(thumbnailView, null);

            // First check for module

            if (assignment.getIfModule() != null && assignment.getIfModule() == true) {
                statusView.setText(getString(R.string.education_module_description_item));
            } else if (assignment.isNew()) {
                statusView.setText("new");
                statusView.setTextColor(context.getColor(R.color.color_white));
                statusView.setTypeface(null, Typeface.BOLD);
                statusView.setBackground(context.getDrawable(R.drawable.list_item_exercises_new_bubble));
            } else if (assignment.getViewedDate() != null) {
                // With DAY_IN_MILLIS as the minimum resolution the span is given in days, so a
                // view from earlier today is not shown in minutes or hours.
                String timeAgo = DateUtils.getRelativeTimeSpanString(assignment.getViewedDate().getTime(), Calendar.getInstance().getTime().getTime(), DateUtils.DAY_IN_MILLIS).toString();
                // Items with a non-blank PDF read as "seen" and all others as "watched".
                if (assignment.getPdf() != null && !assignment.getPdf().trim().isEmpty()) {
                    statusView.setText(String.format("seen %s", timeAgo));
                } else {
                    statusView.setText(String.format("watched %s", timeAgo));
                }
            } else {
                // Empty text clears the status for items that are not modules, not new and never
                // viewed.
                statusView.setText("");
            }

            return rowView;
        }
    }
}
