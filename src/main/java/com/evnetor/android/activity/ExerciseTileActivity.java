/*
 * Asks the patient whether today's prescribed exercises are done, using yes and no buttons. Yes
 * hides the content behind a progress spinner and runs a background task that reports the current
 * case's exercises done; on success it goes, like no, to the intent resolveTileIntent returns for
 * this class name, and on failure to MainActivity. If patient data cannot be read at startup, the
 * screen goes straight to MainActivity. Each exit clears activities above the target and finishes
 * this one.
 */
package com.evnetor.android.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.exception.ForceDataException;

import timber.log.Timber;

public class ExerciseTileActivity extends BaseActivity {

    @BindView(R.id.content)
    public View mContentView;
    @BindView(R.id.progress)
    public View mProgressView;

    /**
     * Last started mark-done task; replaced each time the yes button is tapped.
     */
    public MarkExercisesDoneTask markDoneTask = null;

    @BindView(R.id.positive_button)
    public Button mPositiveButton = null;

    @BindView(R.id.negative_button)
    public Button mNegativeButton = null;

    /**
     * true hides the content and shows the spinner, false the reverse; visibility is set at once
     * and set again when each fade ends, so the final state matches show.
     */
    public void showProgress(final boolean show) {
        // Fade between the content and the progress spinner.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        mContentView.setVisibility(show ? View.GONE : View.VISIBLE);
        mContentView.animate().setDuration(shortAnimTime)
          .alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mContentView.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });

        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressView.animate().setDuration(shortAnimTime)
            .alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exercise_tile);
        ButterKnife.bind(this, getWindow().getDecorView());

        try {
            // The returned name is unused; the call only checks that patient data can be read,
            // since a ForceDataException jumps to the catch and MainActivity.
            ForceApp.getPatient().getFirstName();

            String top = "Have you completed all your prescribed exercises today?";
            ((TextView) findViewById(R.id.top_text)).setText(top);
            ((ImageView) findViewById(R.id.center_image)).setImageResource(R.drawable.exercise_tile_img);

            // Each tap shows the spinner and starts a fresh task.
            mPositiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showProgress(true);
                    markDoneTask = new MarkExercisesDoneTask();
                    markDoneTask.execute((Void) null);
                }
            });

            mNegativeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // No skips the API call and uses the same target as a successful yes.
                    Intent intent = resolveTileIntent(ExerciseTileActivity.class.getName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
        } catch (ForceDataException e) {
            Timber.e(e);
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    public class MarkExercisesDoneTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public Boolean doInBackground(Void... params) {
            boolean success = true;
            try {
                // Sends the current case id with two empty strings; any exception, including one
                // from reading the case, makes the result false.
                ApiClient.getApiInterface().markExercisesDone(ForceApp.getCase().getId(), "", "");
            } catch (Exception ex) {
                Timber.e(ex);
                success = false;
            }
            return success;
        }

        @Override
        public void onPostExecute(Boolean success) {
            // Runs on the main thread after the call; both branches finish this activity and
            // differ only in where they go next.
            if(success) {
                Intent intent = resolveTileIntent(ExerciseTileActivity.class.getName());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                // The spinner is removed before leaving for MainActivity.
                showProgress(false);
                Intent intent = new Intent(ExerciseTileActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }

        @Override
        public void onCancelled() {
            showProgress(false);
        }
    }
}
