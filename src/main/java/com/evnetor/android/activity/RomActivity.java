/*
 * Range-of-motion screen. It finds the assignment with slug "range-of-motion-instructions" so the
 * info button can open its instructions, and hides the button when there is none. It wires the
 * start, submit and redo buttons, and drives an overlay that SubmitRomTask shows while it posts a
 * value for the current case. Submit shows the thanks overlay, posts in the background, then
 * closes on success or hides the overlay and shows an error. Redo resets the toolbar and hides the
 * overlay. The views and the action bar are fields because the listeners and the task use them
 * after onCreate returns.
 */
package com.evnetor.android.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.exception.ForceDataException;
import com.evnetor.android.model.get_case.Assignment;

import java.util.ArrayList;
import java.util.Locale;

import timber.log.Timber;

public class RomActivity extends BaseActivity {
    public static final int DEFAULT_ID = 0;

    public TextView resultsType;
    public TextView resultsLabel;
    public View overlay;
    public View overlayProgress;
    public View overlayContent;
    public TextView overlayThanks;
    public Button submitButton;
    public Button redoButton;
    public Button infoButton;
    public View toolbarTitle;
    public Button startButton;
    public ActionBar actionBar;

    public Handler handler;

    // Async tasks
    public SubmitRomTask submitTask;

    /**
     * -1 means no matching assignment was found; the info button is hidden in that case.
     */
    public int assignmentId = -1;
    public int assignmentPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rom);
        ButterKnife.bind(this, getWindow().getDecorView());
        // Set up the action bar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if(toolbar != null) {
            setSupportActionBar(toolbar);
        }
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.title_activity_rom));
        toolbarTitle = findViewById(R.id.toolbar_title);
        // Info button
        infoButton = findViewById(R.id.info_button);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ResourcePagedActivity finds the page by matching "videoId" against its own list;
                // the "position" extra is not read there.
                Intent intent = new Intent(RomActivity.this, ResourcePagedActivity.class);
                intent.putExtra("videoId", assignmentId);
                intent.putExtra("position", assignmentPosition);
                startActivity(intent);
            }
        });
        try {
            // The result is discarded; the call sits inside the try, so a ForceDataException it
            // raises hides the info button just like a failed lookup.
            ForceApp.getPatient();
            ArrayList<Assignment> assignments = ForceApp.getWistiaAssignments();
            int index = 0;
            // The loop has no break, so when several assignments share the slug the last one wins;
            // matches at indexes 1 and 4 leave assignmentPosition at 4.
            for(Assignment assignment: assignments) {
                if(assignment.getResourceSlug().equals("range-of-motion-instructions")) {
                    assignmentId = assignment.getId();
                    assignmentPosition = index;
                }
                index++;
            }
            if(assignmentPosition < 0) {
                infoButton.setVisibility(View.GONE);
            }
        } catch (ForceDataException e) {
            Timber.e(e);
            infoButton.setVisibility(View.GONE);
        }
        // Start button
        startButton = findViewById(R.id.start_button);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                // No action is taken on start
            }
        });
        // Measurement results views
        resultsType = findViewById(R.id.results_type);
        resultsLabel = findViewById(R.id.results_label);
        // Overlay
        overlay = findViewById(R.id.overlay);
        overlayProgress = findViewById(R.id.overlay_progress);
        overlayContent = findViewById(R.id.overlay_content);
        Typeface glyphicons = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.glyphicons_file));
        overlayThanks = findViewById(R.id.overlay_thanks);
        // The circle-check glyph only shows as an icon because the glyph font is applied on the
        // next line.
        overlayThanks.setText(getResources().getString(R.string.glyphicon_circle_check));
        overlayThanks.setTypeface(glyphicons);
        TextView overlayRomTypeText = findViewById(R.id.overlay_rom_type_text);
        TextView overlayRomValueText = findViewById(R.id.overlay_rom_value_text);
        // Submit button
        submitButton = findViewById(R.id.submit_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                // A new task is made on each tap, because an AsyncTask instance can be executed
                // only once.
                submitTask = new SubmitRomTask();
                submitTask.execute((Void) null);
            }
        });
        // Redo button
        redoButton = findViewById(R.id.redo_button);
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                // Uses the same reset steps as SubmitRomTask.onPostExecute, putting the start
                // button and toolbar back and hiding the overlay.
                startButton.setEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(getResources().getString(R.string.title_activity_rom));
                toolbarTitle.setVisibility(View.GONE);
                overlay.setVisibility(View.GONE);
            }
        });
        handler = new Handler();
        resultsType.setText("");
        resultsLabel.setText("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Sends the ROM value, holds the thanks overlay for at least 1.6 s, then closes the activity;
     * a failed send takes the overlay away and keeps the screen.
     */
    public class SubmitRomTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public void onPreExecute() {
            // Runs on the main thread before doInBackground, so the thanks view is already showing
            // while the value is being sent.
            overlay.setVisibility(View.VISIBLE);
            overlayThanks.setVisibility(View.VISIBLE);
            overlayContent.setVisibility(View.GONE);
        }

        @Override
        public Boolean doInBackground(Void... params) {
            boolean success = true;
            try {
                // Locale.US keeps the decimal point, so 0.0f becomes "0.0" on every device. Any
                // exception, including one from getCase, counts as failure.
                ApiClient.getApiInterface().registerRomShoulderFlexion(ForceApp.getCase().getId(), String.format(Locale.US, "%.1f", 0.0f));
            } catch (Exception e) {
                Timber.e(e);
                success = false;
            }
            // An interrupt only cuts the wait short; success is left as the send made it.
            try {
                Thread.sleep(1600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return success;
        }

        @Override
        public void onPostExecute(Boolean success) {
            // Runs on the main thread and resets the start button and toolbar before the outcome
            // decides whether the screen stays.
            startButton.setEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.title_activity_rom));
            toolbarTitle.setVisibility(View.GONE);
            // Both outcomes hide the progress view; a failure also hides the thanks, says so and
            // stays, so the value can be sent again.
            if(success) {
                overlayProgress.setVisibility(View.GONE);
            } else {
                overlayProgress.setVisibility(View.GONE);
                overlay.setVisibility(View.GONE);
                showToast(getResources().getString(R.string.unknown_error));
                return;
            }
            // Only a successful send reaches this line and closes the screen.
            finish();
        }

        @Override
        public void onCancelled() {

        }
    }
}
