/*
 * Builds and shows a patient's timeline as one vertical list of rows, taken from the timeline
 * cached in ForceApp. The list starts with a header for the current phase and today's items,
 * followed by each future phase as a header and its items. Every item gets a phase id, a status (1
 * for unlocked today, 2 for prior, 3 for locked or future) and a first-in-group flag that marks
 * where a new date begins. The history button rebuilds the same list with the prior phases first,
 * then scrolls to today's first row. On each start, a background task fetches the timeline again
 * into ForceApp.timeline and then refreshes the adapter. If nothing is cached, the fragment sends
 * the user back to the splash screen instead.
 */
package com.evnetor.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.adapter.TimelineAdapter;
import app.client.common.decoration.TimelineItemDecoration;

import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.activity.MainActivity;
import com.evnetor.android.activity.SplashActivity;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.exception.ForceDataException;
import com.evnetor.android.model.get_case.Phase;
import com.evnetor.android.model.get_patient.Case;
import com.evnetor.android.model.get_timeline.Item;
import com.evnetor.android.model.get_timeline.Timeline;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import util.logging.Logger;

public class TimelineFragment extends BaseFragment implements TimelineAdapter.TimelineCallback, View.OnClickListener {

    /**
     * Set in onAttach from the host; a host that does not implement the interface fails to attach
     * with a ClassCastException.
     */
    public NavigationDrawerFragment.NavigationDrawerCallbacks mNavigationCallbacks;
    public View mRootView;
    public RecyclerView mRecyclerView;
    public TimelineAdapter mAdapter;
    /**
     * This is the same list instance the adapter holds, so onClick clears and refills it in place
     * rather than replacing it, and then notifies the adapter.
     */
    public List<Item> mItems;
    public Button mButtonShowHistory;
    public RelativeLayout mPriorPhasesLayout;
    public LinearLayoutManager layoutManager;
    /**
     * mTimeline, mCurrentPhase and mPatientCase are read from ForceApp once, in onCreateView, and
     * are then used by both list builders.
     */
    public Timeline mTimeline;
    public Phase mCurrentPhase;
    public Case mPatientCase;
    public LoadTimelineTask mAsyncTask;

    public TimelineFragment() {

    }


    /**
     * timelineForm and progressView are looked up at the end of onCreateView, so showProgress must
     * not run before then.
     */
    public View timelineForm;

    public View progressView;


    public interface OnChangeHomeFragment {
        void onHomeChanged();
    }

    /**
     * Cast from the parent fragment in onCreate; with no parent fragment the cast of null succeeds
     * and this stays null.
     */
    public OnChangeHomeFragment listener;

    /**
     * Shows the progress UI and hides the timeline form.
     */
    public void showProgress(final boolean show) {
        // The two views are always toggled in opposite directions: true shows only the spinner,
        // false shows only the form.
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        timelineForm.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        ((MainActivity) ctx).setTitleForPosition(getResources().getInteger(R.integer.navigation_drawer_home_position));
        try {
            mNavigationCallbacks = (NavigationDrawerFragment.NavigationDrawerCallbacks) ctx;
        } catch (ClassCastException e) {
            throw new ClassCastException(ctx.toString() + " must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_timeline, container, false);

        // A missing cached timeline is turned into a ForceDataException so that a single catch
        // handles the restart.
        try {
            Timeline cachedTimeline = ForceApp.timeline;
            if (cachedTimeline == null) {
                throw new ForceDataException("Error accessing getTimeline()");
            } else {
                mTimeline = cachedTimeline;
                mCurrentPhase = ForceApp.getActivePhase();
                mPatientCase = ForceApp.getCase();
            }
        } catch (ForceDataException fde) {
            Logger.error(fde);
            // CLEAR_TOP closes any activities above an existing SplashActivity in the task. The
            // bare view is then returned with mAdapter still null, which onStart checks for.
            Intent refreshIntent = new Intent(getBaseActivity(), SplashActivity.class);
            refreshIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(refreshIntent);
            getActivity().finish();
            return mRootView;
        }
        mItems = new ArrayList<>();
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view_timeline);
        List<Item> items = new ArrayList<>();
        //Current phase header, then today's items, then the future phases
        // Header rows use the two-argument constructor with the type TimelineAdapter.TYPE_HEADER.
        Item cur_header = new Item(mCurrentPhase.getGenericName(), TimelineAdapter.TYPE_HEADER);
        items.add(cur_header);
        Date prevFutureDate = null;
        Date prevDate = null;

        // Today's first item always opens a group. Locked items get status 3 and open a new group
        // whenever their date differs from the previous locked item's date, for example locked
        // dates A, A, B flag the first A and B. Unlocked items get status 1 and leave prevDate
        // untouched.
        for (int i = 0; i < mTimeline.getTodayDict().getItems().size(); i++) {
            Item timelineItem_Today = mTimeline.getTodayDict().getItems().get(i);
            timelineItem_Today.setPhaseId(mCurrentPhase.getId());
            if (i == 0) {
                //first item of today's group
                timelineItem_Today.setFirstInGroup(true);
            }
            if (timelineItem_Today.isLocked()) {
                timelineItem_Today.setStatus(3);
                if (prevDate == null) {
                    timelineItem_Today.setFirstInGroup(true);
                } else if(!prevDate.equals(timelineItem_Today.getDate())) {
                    timelineItem_Today.setFirstInGroup(true);
                }
                prevDate = timelineItem_Today.getDate();
            } else {
                timelineItem_Today.setStatus(1);
            }
            items.add(timelineItem_Today);
        }

        List<Phase> filterFuturePhases = mTimeline.getFuturePhases();
        //FUTURE PHASES:
        for (Phase filteredPhase : filterFuturePhases) {
            //add, starting with Phase header
            cur_header = new Item(filteredPhase.getName(), TimelineAdapter.TYPE_HEADER);
            cur_header.setStatus(3);
            items.add(cur_header);
            //loop through phaseItems
            for (int i = 0; i < filteredPhase.getItems().size(); i++) {
                Item timelineItem_Future = filteredPhase.getItems().get(i);
                timelineItem_Future.setPhaseId(filteredPhase.getId());
                // The first item of each phase always opens a group and, if it has a date, resets
                // prevFutureDate. Later items open a group only when both dates are non-null and
                // differ, so dates D1, D1, D2 flag the first and third items, and undated items
                // never start a group.
                if (i == 0) {
                    timelineItem_Future.setFirstInGroup(true);
                    if (timelineItem_Future.getDate() != null) {
                        prevFutureDate = timelineItem_Future.getDate();
                    }
                }
                timelineItem_Future.setStatus(3);
                if (prevFutureDate != null && timelineItem_Future.getDate() != null) {
                    if (!prevFutureDate.equals(timelineItem_Future.getDate())) {
                        prevFutureDate = timelineItem_Future.getDate();
                        timelineItem_Future.setFirstInGroup(true);
                    }
                }
                items.add(timelineItem_Future);
            }
        }

        // The adapter is built over this same list, which onClick later mutates in place.
        mItems = items;

        mAdapter = new TimelineAdapter(getActivity(), mItems, mPatientCase, this);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new TimelineItemDecoration(mAdapter));

        //Logic for PRIOR PHASES
        mButtonShowHistory = (Button) mRootView.findViewById(R.id.view_past_events);
        mPriorPhasesLayout = (RelativeLayout) mRootView.findViewById(R.id.relative_past_events);
        mButtonShowHistory.setOnClickListener(this);
        // A pending case hides the history bar, but the following check runs afterwards and can
        // show it again when prior phases exist.
        if (mPatientCase.getPending()) {
            mPriorPhasesLayout.setVisibility(View.GONE);
        }
        //there are prior phases.
        if (mTimeline.getTodayDict() != null && mTimeline.isHasPriorPhases()) {
            mPriorPhasesLayout.setVisibility(View.VISIBLE);
        }

        ButterKnife.bind(this, mRootView);
        // These lookups come after the early return above, so on the splash path both views stay
        // null.
        timelineForm = mRootView.findViewById(R.id.timeline);
        progressView = mRootView.findViewById(R.id.progress);
        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //check if the container fragment implements OnChangeHomeFragment

        Fragment parentFragment = getParentFragment();

        try {
            // A parent fragment that does not implement OnChangeHomeFragment throws here, naming
            // that parent.
            listener = (OnChangeHomeFragment) parentFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(parentFragment.toString() + " must implement OnChangeHomeFragment");
        }
    }

    @Override
    public void onClick(View v) {
        // The list is rebuilt in this order: prior phases, an optional pending header, today's
        // items, then future phases. The same Item objects from the timeline are restyled, and
        // group flags are only ever set, never cleared.
        if (v.getId() == R.id.view_past_events) {
            //show the prior phases
            mPriorPhasesLayout.setVisibility(View.GONE);
            mItems.clear();
            Date prevDate = null;
            for (Phase filteredPhase : mTimeline.getActivePhases()) {
                Item timelineItem_Phase = new Item(filteredPhase.getName(), TimelineAdapter.TYPE_HEADER);
                mItems.add(timelineItem_Phase);
                //add items to list
                for (int i = 0; i < filteredPhase.getItems().size(); i++) {
                    Item timelineItem_Past = filteredPhase.getItems().get(i);
                    timelineItem_Past.setPhaseId(filteredPhase.getId());
                    if (i == 0) {
                        // prevDate restarts at each phase's first date, which may be null.
                        // Objects.equals copes with nulls, so the check below flags only later
                        // items whose date changes.
                        prevDate = timelineItem_Past.getDate();
                        timelineItem_Past.setFirstInGroup(true);
                    }
                    timelineItem_Past.setStatus(2);
                    if (!Objects.equals(prevDate, timelineItem_Past.getDate())) {
                        prevDate = timelineItem_Past.getDate();
                        timelineItem_Past.setFirstInGroup(true);
                    }
                    mItems.add(timelineItem_Past);
                }
            }

            if (mPatientCase.getPending()) {
                //add pending...
                Item pendingItem = new Item(mCurrentPhase.getGenericName(), TimelineAdapter.TYPE_HEADER);
                mItems.add(pendingItem);
            }


            // Stays 0 if today has no items, so the scroll below then goes to the top.
            int todayScroll = 0;

            for (int i = 0; i < mTimeline.getTodayDict().getItems().size(); i++) {
                Item timelineItem_Today = mTimeline.getTodayDict().getItems().get(i);
                timelineItem_Today.setPhaseId(mCurrentPhase.getId());
                if (i == 0) {
                    //first item of today's group
                    timelineItem_Today.setFirstInGroup(true);
                }
                if (timelineItem_Today.isLocked()) {
                    timelineItem_Today.setStatus(3);
                    // prevDate here still holds the last date from the prior phases, so a locked
                    // item opens a group when its date differs from that one.
                    if (prevDate == null) {
                        timelineItem_Today.setFirstInGroup(true);
                    } else if(!prevDate.equals(timelineItem_Today.getDate())) {
                        timelineItem_Today.setFirstInGroup(true);
                    }
                    prevDate = timelineItem_Today.getDate();
                } else {
                    timelineItem_Today.setStatus(1);
                }
                mItems.add(timelineItem_Today);
                if (i == 0) {
                    // Records the position of today's first row, which becomes the scroll target.
                    todayScroll = mItems.indexOf(timelineItem_Today);
                }
            }

            for (Phase filteredPhase : mTimeline.getFuturePhases()) {
                Item cur_header = new Item(filteredPhase.getName(), TimelineAdapter.TYPE_HEADER);
                cur_header.setStatus(3);
                mItems.add(cur_header);
                //loop through phaseItems
                for (int i = 0; i < filteredPhase.getItems().size(); i++) {
                    Item timelineItem_Future = filteredPhase.getItems().get(i);
                    timelineItem_Future.setPhaseId(filteredPhase.getId());
                    if (i == 0) {
                        timelineItem_Future.setFirstInGroup(true);
                        if (timelineItem_Future.getDate() != null) {
                            // Future phases reuse prevDate, so their grouping continues from
                            // today's last tracked date until a phase's first dated item resets
                            // it.
                            prevDate = timelineItem_Future.getDate();
                        }
                    }
                    timelineItem_Future.setStatus(3);
                    if (prevDate != null && timelineItem_Future.getDate() != null) {
                        if (!prevDate.equals(timelineItem_Future.getDate())) {
                            prevDate = timelineItem_Future.getDate();
                            timelineItem_Future.setFirstInGroup(true);
                        }
                    }
                    mItems.add(timelineItem_Future);
                }
            }

            mAdapter.notifyDataSetChanged();
            // Puts today's first row 200 pixels below the top edge of the list, leaving the prior
            // rows above it to scroll back to.
            layoutManager.scrollToPositionWithOffset(todayScroll, 200);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without the timeline the view was not built, and the app is going back to the splash
        // screen.
        if (mAdapter == null) return;
        // An AsyncTask can only be executed once, so every start creates a new task.
        mAsyncTask = new LoadTimelineTask();
        mAsyncTask.execute((Void) null);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public class LoadTimelineTask extends AsyncTask<Void, Void, Boolean> {

        public LoadTimelineTask() {
            // Runs on the thread that builds the task (the main thread, from onStart), so the
            // spinner appears before the fetch begins.
            showProgress(true);
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                // Stores the freshly fetched timeline in the shared static field for the current
                // case; any error is only logged.
                Integer caseId = ForceApp.getCase().getId();
                ForceApp.timeline = ApiClient.getApiInterface().getTimeline(caseId);
            } catch (Exception e) {
                Logger.error(e);
            }
            // The result is always true, even when the fetch fails.
            return true;
        }

        @Override
        public void onCancelled() {

        }

        @Override
        public void onPostExecute(final Boolean success) {

            // The isAdded check skips the UI work if the fragment was detached while the fetch
            // ran.
            if (isAdded() && success) {
                showProgress(false);
                mAdapter.notifyDataSetChanged();

            }
        }

    }
}
