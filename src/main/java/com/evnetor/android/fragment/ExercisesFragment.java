/*
 * Shows the exercise prescriptions of one care-plan phase in a list. The list has a header with
 * the provider avatar, a phase spinner and description text, and a footer placeholder when the
 * phase has no exercises. onCreateView reads the case, phases, active phase and active
 * prescriptions from ForceApp, then refreshPhases fills the spinner and selects a starting phase.
 * Each spinner selection goes to onItemSelected, which refills the shared prescriptions list in
 * place so that PrescriptionAdapter, holding that same list, redraws it. Tapping a row opens
 * ExercisePagedActivity with the list and the tapped index, and on each start LoadCaseTask fetches
 * the case again behind a progress view.
 */
package com.evnetor.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.activity.ExercisePagedActivity;
import com.evnetor.android.activity.SplashActivity;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.exception.ForceDataException;
import com.evnetor.android.model.get_case.Phase;
import com.evnetor.android.model.get_case.Prescription;
import com.evnetor.android.model.get_patient.Case;
import com.evnetor.android.util.AppUtils;
import com.evnetor.android.view.AvatarView;
import com.squareup.picasso.Picasso;

import app.common.ui.util.AvatarTransform;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class ExercisesFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {

    /**
     * Phase to select first, taken from the "phase_id" argument; it stays null only when no
     * arguments were passed, and then refreshPhases falls back to the active phase.
     */
    public Integer phaseId = null;

    @BindView(R.id.exercises_listview)
    public ListView listView;

    @BindView(R.id.relative_exercises)
    public View mExercisesView;
    @BindView(R.id.progress)
    public View mProgressView;

    /**
     * These views sit in the header and footer layouts inflated by hand in onCreateView, so they
     * are looked up with findViewById instead of being bound.
     */
    public Spinner phaseSpinner;
    public RelativeLayout spinnerLayout;
    public View footerView;
    public TextView placeholderTitleView;
    public TextView subDescriptionView;
    public TextView descriptionView;

    public PrescriptionAdapter adapter;
    /**
     * Created fresh in every onStart; onStop cancels it only while it is still running.
     */
    public LoadCaseTask loadTask;

    /**
     * Phase the patient is in now, compared with the chosen phase in onItemSelected; refreshPhases
     * sets it to null when there is no phase to show.
     */
    public Phase currentPhase;
    public Case patientCase;

    /**
     * The adapter and the row-click intent both use this one instance, so it is cleared and
     * refilled in place and is assigned only once, in onCreateView.
     */
    public ArrayList<Prescription> prescriptions;
    public List<Phase> phases;

    public ExercisesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle bundle =  getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so a bundle without "phase_id" gives 0
            // rather than null, which then matches no phase and skips the active-phase fallback.
            phaseId = bundle.getInt("phase_id");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_exercises, container /* root */, false /* attachToRoot */);
        // Fills listView, mExercisesView and mProgressView from the inflated layout.
        ButterKnife.bind(this, v);

        // Inflated without a parent because the ListView takes these in as its header and footer
        // views.
        View headerView = getLayoutInflater().inflate(R.layout.layout_header_exercises, null);
        footerView = getLayoutInflater().inflate(R.layout.layout_footer_exercises, null);
        placeholderTitleView = footerView.findViewById(R.id.exercise_placeholder_title);
        AvatarView avatarView = headerView.findViewById(R.id.avatar);
        descriptionView = headerView.findViewById(R.id.textview_description);
        subDescriptionView = headerView.findViewById(R.id.textview_sub_description);
        phaseSpinner = headerView.findViewById(R.id.spinner_phases);
        spinnerLayout = headerView.findViewById(R.id.relative_spinner);


        // The header is not selectable, so it neither highlights nor fires the item click, and it
        // takes list position 0 ahead of the first exercise.
        listView.addHeaderView(headerView, null, false);

        // A ForceDataException from reading the cached case sends the user back to SplashActivity
        // and finishes the hosting activity.
        try {
            prescriptions = ForceApp.getActivePrescriptions();
            phases = ForceApp.getCase().getPhases();
            currentPhase = ForceApp.getActivePhase();
            patientCase = ForceApp.getCase();

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Intent intent = new Intent(getBaseActivity(), ExercisePagedActivity.class);
                    Bundle args = new Bundle();
                    // The whole current list is sent, so the paged screen can move through every
                    // exercise of the selected phase.
                    args.putParcelableArrayList("prescriptions", prescriptions);
                    // Subtracts the header row. For example, tapping the first exercise gives
                    // position 1, which is index 0 in prescriptions.
                    args.putInt("position", position - 1);
                    intent.putExtras(args);
                    startActivity(intent);
                }
            });


            // Set before refreshPhases so that the selection made there reaches onItemSelected,
            // which fills the texts and the list.
            phaseSpinner.setOnItemSelectedListener(this);
            refreshPhases();

            // Wraps the same prescriptions list, so the in-place changes made by onItemSelected
            // show after notifyDataSetChanged.
            adapter = new PrescriptionAdapter(getBaseActivity(), prescriptions);
            listView.setAdapter(adapter);

            // The layout params are ints, so the rounding leaves them as they are; Picasso resizes
            // the avatar to the header view's declared size.
            int height = Math.round(avatarView.getLayoutParams().height);
            int width = Math.round(avatarView.getLayoutParams().width);

            // Loads the first provider's avatar; the default circle shows until it arrives, and
            // the bitmap then passes through AvatarTransform.
            Picasso.get()
                    .load(ForceApp.getCase().getProviderList().get(0).getAvatarUrl())
                    .resize(width, height)
                    .placeholder(R.drawable.default_avatar_circle)
                    .transform(new AvatarTransform())
                    .into(avatarView.getAvatarImage(), null);
        } catch (ForceDataException e) {
            Timber.e(e);
            Intent intent = new Intent(getBaseActivity(), SplashActivity.class);
            // CLEAR_TOP removes any activities above an existing SplashActivity in the task, and
            // the current activity is finished as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
        }

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * With no phases, or a first phase that isFirstPhaseUpcoming accepts, it hides the spinner and
     * sub-description, shows the pre-op message, empties the shared list and clears currentPhase.
     * Otherwise it picks the start position as the first phase whose id equals phaseId, or, when
     * phaseId is null, the first active phase, else 0. Example: ids 5, 7, 9 with only 7 active and
     * phaseId null give position 1; with phaseId 0 nothing matches and position stays 0.
     */
    public final void refreshPhases() {
        Boolean firstPhaseIsUpcoming = false;
        Phase firstPhase = null;
        if(phases.size() != 0) {
            firstPhase = phases.get(0);
            firstPhaseIsUpcoming = isFirstPhaseUpcoming(patientCase, firstPhase);
        }

        if(phases.size() == 0 || firstPhaseIsUpcoming) {
            spinnerLayout.setVisibility(View.GONE);
            subDescriptionView.setVisibility(View.GONE);
            descriptionView.setText(getString(R.string.no_active_phases_currently_in_preop));
            // Clearing in place also empties the list the row adapter shows.
            prescriptions.clear();
            currentPhase = null;
        } else {
            int position = 0;
            for (Phase phase : phases) {
                if (phase.getId().equals(phaseId)) {
                    position = phases.indexOf(phase);
                    break;
                }
                else if (phaseId == null && phase.getIsActive()) {
                    position = phases.indexOf(phase);
                    break;
                }
            }

            // Spinner adapter over the phases list itself; locked phases are shown grey and cannot
            // be chosen.
            ArrayAdapter phaseAdapter = new ArrayAdapter<Phase>(getContext(), R.layout.spinner_exercise_item, phases) {
                @Override
                public boolean isEnabled(int position) {
                    if (!phases.get(position).getLocked()) {
                        return true;
                    }
                    return false;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView text = (TextView) view;

                    Phase phase = phases.get(position);
                    // Dates are converted from the yyyy-MM-dd form to the MMM d, yyyy form for
                    // display.
                    String endDate = AppUtils.reformatDate(phase.getEndDate(), "yyyy-MM-dd", "MMM d, yyyy");
                    String startDate = AppUtils.reformatDate(phase.getStartDate(), "yyyy-MM-dd", "MMM d, yyyy");
                    String phaseName = phase.getGenericName();
                    String phaseTitle;

                    // Pending cases and upcoming phases show only the name. Other phases show
                    // "name: start - end", and the active phase also gets " (current)".
                    if (patientCase.getPending() || isPhaseUpcoming(patientCase, phase)) {
                        phaseTitle = phaseName;
                    } else {
                        phaseTitle = phaseName + ": " + startDate + " - " + endDate;
                        if (phase.getIsActive()) {
                            phaseTitle = phaseTitle + " (current)";
                        }
                    }

                    text.setText(phaseTitle);

                    // Both colours are set because super.getDropDownView may hand back a recycled
                    // view that still carries the other colour.
                    if (phase.getLocked()) {
                        text.setTextColor(Color.GRAY);
                    } else {
                        text.setTextColor(Color.BLACK);
                    }
                    return view;
                }
            };
            phaseAdapter.setDropDownViewResource(R.layout.spinner_exercise_dropdown_item);
            phaseSpinner.setAdapter(phaseAdapter);
            // Selecting the position reports it to onItemSelected, which fills the texts and the
            // list.
            phaseSpinner.setSelection(position);
        }
    }

    // True when the phase has not started yet and begins on the same day as the case
    private Boolean isFirstPhaseUpcoming(Case currentCase, Phase phase) {
        try {
            // A parse failure is logged and counts as not upcoming. The dates parse to midnight,
            // so a phase starting today compares as earlier than now and is not upcoming.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date caseDate = sdf.parse(currentCase.getStartDate());
            Date phaseDate = sdf.parse(phase.getStartDate());

            if (phaseDate.compareTo(new Date()) > 0 && phaseDate.compareTo(caseDate) == 0) {
                return true;
            }
        } catch (ParseException e) {
            Timber.e(e);
            return false;
        }
        return false;
    }

    // True for an active phase while the case start lies in the future and not before the phase start
    public final Boolean isPhaseUpcoming(Case currentCase, Phase phase) {
        if (!phase.getIsActive()) {
            return false;
        } else {

            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date caseDate = sdf.parse(currentCase.getStartDate());
                Date dateToCompare = sdf.parse(phase.getStartDate());
                Date today = new Date();

                // Dates parse to midnight, so a case starting today counts as started. Example: a
                // case starting tomorrow with a phase starting today passes both checks and
                // returns true.
                if (caseDate.compareTo(today) <= 0 || caseDate.compareTo(dateToCompare) < 0) {
                    return false;
                }
            } catch (ParseException e) {
                Timber.e(e);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Leaves the last phase's list and texts on screen.
        return;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new task is built each time because an AsyncTask can run only once; its constructor
        // shows the progress view right away.
        loadTask = new LoadCaseTask();
        loadTask.execute((Void) null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // After cancel, onPostExecute does not run, so showProgress(false) runs only for a task
        // that finishes.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    /**
     * Rebuilds the list, the description and the sub-description for the chosen spinner position;
     * this relies on currentPhase and the adapter already being set.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Phase thisPhase = phases.get(position);
        if (thisPhase != null) {
            String description = "";
            String subDescription = "";
            SpannableString ss1 = null;
            // Refills the shared list in place and notifies the adapter so the rows match the
            // chosen phase.
            prescriptions.clear();
            prescriptions.addAll(thisPhase.getPrescriptions());
            adapter.notifyDataSetChanged();

            String endDate = AppUtils.reformatDate(thisPhase.getEndDate(), "yyyy-MM-dd", "MMM d, yyyy");
            String startDate = AppUtils.reformatDate(thisPhase.getStartDate(), "yyyy-MM-dd", "MMM d, yyyy");
            String phaseDateRange = startDate + " - " + endDate;

            // Four description forms: a pending case, an upcoming phase, a phase named pre-op
            // (matched ignoring case), or a dated phase. Only the last form names the date range,
            // and only that form builds a span.
            if (patientCase.getPending()) {
                description = new StringBuilder("I've prescribed exercises below for the ")
                                .append(thisPhase.getGenericName())
                                .append(" phase of your Care Plan. Please complete them as instructed prior to surgery.")
                                .toString();
            } else if (isPhaseUpcoming(patientCase, thisPhase)) {
                if (thisPhase.getGenericName().equalsIgnoreCase("pre-op")) {
                    description = new StringBuilder("I've prescribed exercises below for the ")
                                    .append(thisPhase.getGenericName())
                                    .append(" phase of your Care Plan. Please complete them as instructed from now until date of surgery.")
                                    .toString();
                } else {
                    description = new StringBuilder("I've prescribed exercises below for ")
                                    .append(thisPhase.getGenericName())
                                    .append(" of your Care Plan. Please complete them as instructed from now until date of surgery.")
                                    .toString();
                }
            } else if (thisPhase.getGenericName().equalsIgnoreCase("pre-op")) {
                description = new StringBuilder("I've prescribed exercises below for the ")
                                .append(thisPhase.getGenericName())
                                .append(" phase of your Care Plan. Please complete them as instructed from now until date of surgery.")
                                .toString();
            } else {
                description = new StringBuilder("I've prescribed exercises below for ")
                        .append(thisPhase.getGenericName())
                        .append(" of your Care Plan. Please complete them as instructed from ")
                        .append(phaseDateRange)
                        .toString();

                // The bold span covers the date range at the end of the text. Example: an
                // 80-character text ending in a 25-character range gets a span from 55 to 80.
                ss1 = new SpannableString(description);
                StyleSpan bss = new StyleSpan(Typeface.BOLD);
                ss1.setSpan(bss, description.indexOf(phaseDateRange), description.indexOf(phaseDateRange) + phaseDateRange.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // ss1 is set only in the dated branch, so the other forms are shown as plain text.
            if (description.contains(phaseDateRange) && ss1 != null) {
                descriptionView.setText(ss1);
            } else {
                descriptionView.setText(description);
            }

            // For the current phase, a pending case gets a general notice, the last phase gets
            // none, and any other phase names the date it ends. For a phase other than the current
            // one, the text points back to the current phase and its dates.
            if (currentPhase.getId().equals(thisPhase.getId())) {
                if (patientCase.getPending()) {
                    subDescription = "When you progress to the next phase of your Care Plan, your exercises will automatically update. I'll send you a notification when they're ready for you.";
                } else if (position == phases.size() - 1) {
                    subDescription = "";
                } else {
                    subDescription = "When you progress to the next phase of your Care Plan on "
                            + endDate
                            + ", your exercises will automatically update. I'll send you a notification when they're ready for you.";
                }
                // Only the end date of the selected phase is highlighted
                phaseDateRange = endDate;
            } else {
                // phaseDateRange now holds the current phase's range, which is the part bolded
                // below.
                phaseDateRange = AppUtils.reformatDate(currentPhase.getStartDate(), "yyyy-MM-dd", "MMM d, yyyy")
                        + " - "
                        + AppUtils.reformatDate(currentPhase.getEndDate(), "yyyy-MM-dd", "MMM d, yyyy");
                subDescription = new StringBuilder("You are currently in ")
                        .append(currentPhase.getGenericName())
                        .append(" of your Care Plan. Please focus on ")
                        .append(currentPhase.getGenericName())
                        .append(" exercises between ")
                        .append(phaseDateRange)
                        .toString();
            }

            // Pending cases and the last phase get plain text. Otherwise the part equal to
            // phaseDateRange is bolded: the end date when the chosen phase is current, or the
            // current phase's full range when it is not.
            if (patientCase.getPending() || position == phases.size() - 1) {
                subDescriptionView.setText(subDescription);
            } else {
                ss1 = new SpannableString(subDescription);
                StyleSpan bss = new StyleSpan(Typeface.BOLD);
                ss1.setSpan(bss, subDescription.indexOf(phaseDateRange), subDescription.indexOf(phaseDateRange) + phaseDateRange.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                subDescriptionView.setText(ss1);
            }

            // The footer is removed before any add so that repeated selections never stack
            // duplicate footers. Removing an absent footer has no effect. Like the header, the
            // footer is not selectable.
            if (prescriptions.isEmpty()) {
                listView.removeFooterView(footerView);
                listView.addFooterView(footerView, null, false);
                // The placeholder names the chosen phase after "No exercises in ".
                placeholderTitleView.setText(String.format("No exercises in %s", thisPhase.getGenericName()));
                subDescriptionView.setVisibility(View.GONE);
            } else if (position == phases.size() - 1) {
                listView.removeFooterView(footerView);
                subDescriptionView.setVisibility(View.GONE);
            } else {
                listView.removeFooterView(footerView);
                subDescriptionView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Row adapter over the list it was given; its positions start at the first exercise, and the
     * ListView adds the header in front of them.
     */
    public class PrescriptionAdapter extends BaseAdapter {

        public Context context;
        public List<Prescription> items;

        public PrescriptionAdapter(Context context, List<Prescription> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the positions, so they are not tied to any one prescription.
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return super.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row is inflated fresh, so the "new" badge styling set below never carries over
            // to a watched row.
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = vi.inflate(R.layout.list_item_exercises, parent, false);
            Prescription prescription = items.get(position);

            TextView name = (TextView) v.findViewById(R.id.listitem_name);
            name.setText(prescription.getName());

            ImageView thumbnail = (ImageView) v.findViewById(R.id.listitem_image);
            // The view width is set to 4:3 of the layout height, while Picasso decodes the image
            // at 16:9. With a height of 90 the view is 120 wide and the image is 160 by 90. The
            // integer division runs before Math.round, which therefore changes nothing.
            int height = Math.round(thumbnail.getLayoutParams().height);
            int width = Math.round(height*4/3);
            int picassoImageWidth = Math.round(height*16/9);
            thumbnail.getLayoutParams().width = width;

            Picasso.get()
                .load(prescription.getThumbnailUrl())
                .placeholder(R.drawable.default_avatar)
                .resize(picassoImageWidth, height)
                .into(thumbnail, null);

            TextView status = (TextView) v.findViewById(R.id.listitem_status);
            // A watched row shows the time since viewing relative to now, with a resolution of one
            // day, after "watched ". An unwatched row gets a bold white "new" label on the bubble
            // background.
            if (prescription.getViewedDate() != null) {
                Date now = Calendar.getInstance().getTime();
                CharSequence dateDiffString = DateUtils.getRelativeTimeSpanString(
                                                prescription.getViewedDate().getTime(),
                                                now.getTime(),
                                                DateUtils.DAY_IN_MILLIS);
                String statusString = String.format("watched %s", dateDiffString.toString());
                status.setText(statusString);
            } else {
                status.setText("new");
                status.setTextColor(getActivity().getColor(R.color.color_white));
                status.setTypeface(null, Typeface.BOLD);
                status.setBackground(getActivity().getDrawable(R.drawable.list_item_exercises_new_bubble));
            }

            return v;
        }

    }

    /**
     * Shows exactly one of the progress view and the exercises content.
     */
    public void showProgress(final boolean show) {
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mExercisesView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Fetches the case again by the id of the cached case and stores the result in
     * ForceApp.currentCase. It is built on the UI thread in onStart, so the constructor can show
     * the progress view there.
     */
    public class LoadCaseTask extends AsyncTask<Void, Void, Boolean> {

        public LoadCaseTask() {
            showProgress(true);
        }

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                // Any exception, including one from ForceApp.getCase, is only logged, and the
                // result is still true, so every finished run hides the progress view.
                Integer caseId = ForceApp.getCase().getId();
                ForceApp.currentCase = ApiClient.getApiInterface().getCase(caseId);
            } catch (Exception e) {
                Timber.e(e);
            }
            return true;
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onPostExecute(Boolean success) {
            // isAdded keeps the task from touching views once the fragment is no longer attached
            // to its activity.
            if (isAdded() && success) {
                showProgress(false);
            }
        }

        @Override
        public void onCancelled() {

        }
    }
}
