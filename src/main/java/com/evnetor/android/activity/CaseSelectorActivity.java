/*
 * Builds one row per case of the current patient and collects each kind of row view into its own
 * list. These lists are in the same order as cases, so the view at index i always belongs to case
 * i, and each list is then handed to its own butterknife action through ViewCollections.run. A
 * row's button starts a single CaseLoadTask, which loads the case in the background and then moves
 * on to the next tile or back to the splash screen. caseLoadTask is the shared guard that lets
 * only one load run at a time.
 */
package com.evnetor.android.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ViewCollections;

import com.evnetor.android.R;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.exception.ForceDataException;
import com.evnetor.android.model.get_patient.Case;

import app.ui.listeners.GoToButtonAction;
import app.ui.listeners.PostOpLabelAction;
import app.ui.listeners.ProcedureLabelAction;
import app.ui.listeners.ProgressWidthAction;
import app.ui.listeners.StartDateLabelAction;
import app.ui.listeners.UnreadBadgeAction;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Lists the patient's cases, one row each. A row's "Go To" button loads that case and goes on to
 * the next due tile.
 */
public class CaseSelectorActivity extends BaseActivity {

    public List<Case> cases;
    /**
     * This list is kept as a field, unlike the other row-view lists, so the frames can still be
     * reached after onCreate.
     */
    public List<View> todoCompletePercFrameList = new ArrayList<>();

    public CaseLoadTask caseLoadTask = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_selector);

        try {
            // If the patient data cannot be read, the user goes back to the splash screen. The
            // return stops onCreate from building rows with cases still null.
            cases = ForceApp.getPatient().getCases();
        } catch (ForceDataException e) {
            Timber.e(e);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }

        ViewGroup caseList = findViewById(R.id.case_list);
        List<View> procedureList = new ArrayList<>();
        List<View> startDateList = new ArrayList<>();
        List<View> postOpList = new ArrayList<>();
        List<View> todoCompletePercList = new ArrayList<>();
        List<View> unreadList = new ArrayList<>();
        List<View> goToButtonList = new ArrayList<>();

        for (final Case aCase : cases) {
            // The row is inflated with attachToRoot false so that parent layout params apply, then
            // added explicitly below.
            View row = LayoutInflater.from(this).inflate(R.layout.list_item_case, caseList, false);
            procedureList.add(row.findViewById(R.id.procedure));
            startDateList.add(row.findViewById(R.id.start_date));
            postOpList.add(row.findViewById(R.id.day_post_op));
            todoCompletePercFrameList.add(row.findViewById(R.id.todo_complete_perc_frame));
            todoCompletePercList.add(row.findViewById(R.id.todo_complete_perc));
            unreadList.add(row.findViewById(R.id.unread));
            View goToButton = row.findViewById(R.id.go_to_button);
            goToButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // One load at a time.
                    if (caseLoadTask == null) {
                        // The clicked row's case is captured by the final loop variable.
                        // caseLoadTask is cleared again only in onPostExecute or onCancelled.
                        caseLoadTask = new CaseLoadTask(aCase);
                        caseLoadTask.execute((Void) null);
                    }
                }
            });
            goToButtonList.add(goToButton);
            caseList.addView(row);
        }

        // Each action receives each view together with its index, which matches the index of the
        // case in cases.
        ViewCollections.run(procedureList, new ProcedureLabelAction(this));
        ViewCollections.run(startDateList, new StartDateLabelAction(this));
        ViewCollections.run(postOpList, new PostOpLabelAction(this));
        ViewCollections.run(todoCompletePercList, new ProgressWidthAction(this));
        ViewCollections.run(unreadList, new UnreadBadgeAction(this));
        ViewCollections.run(goToButtonList, new GoToButtonAction(this));
    }

    /**
     * Loads the chosen case in the background, then starts the next due tile. Missing app data
     * sends the user back to the splash screen.
     */
    public class CaseLoadTask extends AsyncTask<Void, Void, Boolean> {

        public Case aCase;
        /**
         * Set only on ForceDataException, to tell missing app data apart from other failures when
         * onPostExecute runs.
         */
        public boolean dataMissing = false;

        public CaseLoadTask(final Case newCase) {
            aCase = newCase;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                // loadCaseData runs on the background thread. Any exception here ends as false
                // instead of crashing the task.
                loadCaseData(aCase);
            } catch (ForceDataException e) {
                Timber.e(e);
                dataMissing = true;
                return false;
            } catch (Exception e) {
                Timber.e(e);
                return false;
            }
            return true;
        }

        @Override
        public void onPostExecute(final Boolean success) {
            // The field is cleared first, so after a failure the user can tap Go To again.
            caseLoadTask = null;

            if (success) {
                // The next tile is chosen from this activity's class name. CLEAR_TOP with finish
                // keeps the selector out of the back stack.
                Intent intent = resolveTileIntent(CaseSelectorActivity.class.getName());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else if (dataMissing) {
                Intent intent = new Intent(CaseSelectorActivity.this, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                // Any other failure only shows a toast and keeps the list, so the user can retry.
                showToast(getResources().getString(R.string.unknown_error));
            }
        }

        @Override
        public void onCancelled() {
            caseLoadTask = null;
        }
    }
}
