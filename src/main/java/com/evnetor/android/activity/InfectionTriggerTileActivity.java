/*
 * Collects an infection-trigger answer: a radio choice sets triggerType, and type 1 also needs an
 * answer on both spinners before the positive button submits. A radio button must be checked
 * before a click for triggerType to be non-null; otherwise the click only shows an error toast. A
 * valid click swaps the content for the progress view and starts SubmitTriggerTask, which posts
 * the type and spinner positions for the current case on a background thread. Its onPostExecute
 * then navigates: to MainActivity when app.mainRedirect is set or the request failed, else to the
 * screen resolveTileIntent picks, finishing this activity in each of those branches.
 */
package com.evnetor.android.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;

import timber.log.Timber;

public class InfectionTriggerTileActivity extends BaseActivity {

    @BindView(R.id.question_2_spinner)
    Spinner mSpinner2;

    @BindView(R.id.question_3_spinner)
    Spinner mSpinner3;

    @BindView(R.id.positive_button)
    Button mPositiveButton = null;

    @BindView(R.id.progress)
    View mProgressView;

    @BindView(R.id.content)
    View mContentView;

    /**
     * Set on each valid click in the positive button's listener; nothing else in this class reads
     * it.
     */
    private SubmitTriggerTask submitTask = null;

    /**
     * Null until a radio button is checked; 1 means the first option (spinners enabled and both
     * required), 2 the second (spinners reset to position 0 and disabled).
     */
    private Integer triggerType;

    /**
     * Shows the progress UI and hides the content view.
     */
    void showProgress(final boolean show) {
        // Visibility is set before each fade starts and again in onAnimationEnd, so each view ends
        // GONE or VISIBLE to match its final alpha of 0 or 1.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        mContentView.setVisibility(show ? View.GONE : View.VISIBLE);
        mContentView.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mContentView.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });

        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressView.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infection_trigger_tile);
        ButterKnife.bind(this, getWindow().getDecorView());

        TextView topText = findViewById(R.id.top_text);
        topText.setText(getResources().getString(R.string.top_text_activity_infection_trigger_tile));

        // Both spinners load their choices from string-array resources; the click listener treats
        // position 0 of each as no answer, since type 1 needs both positions above 0.
        ArrayAdapter<CharSequence> question2Adapter = ArrayAdapter.createFromResource(this, R.array.infection_trigger_tile_question_2_array,
                R.layout.spinner_item_pain_trigger);
        question2Adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_pain_trigger);
        mSpinner2.setAdapter(question2Adapter);

        ArrayAdapter<CharSequence> question3Adapter = ArrayAdapter.createFromResource(this, R.array.infection_trigger_tile_question_3_array,
                R.layout.spinner_item_pain_trigger);
        question3Adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_pain_trigger);
        mSpinner3.setAdapter(question3Adapter);

        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Snapshot of the radio choice and spinner positions at click time; these values,
                // not the live widgets, are handed to the task.
                Integer submitTriggerType = triggerType;
                Integer selectedItem2 = mSpinner2.getSelectedItemPosition();
                Integer selectedItem3 = mSpinner3.getSelectedItemPosition();
                if (submitTriggerType != null) {
                    // Type 1 example: positions 2 and 1 submit (1, 2, 1); positions 0 and 3 fall
                    // to the toast branch because 0 counts as unanswered.
                    if (submitTriggerType == 1 && selectedItem2 > 0 && selectedItem3 > 0) {
                        showProgress(true);
                        submitTask = new InfectionTriggerTileActivity.SubmitTriggerTask(submitTriggerType, selectedItem2, selectedItem3);
                        submitTask.execute((Void) null);
                    } else if (submitTriggerType == 2) {
                        // Type 2 ignores the spinners and sends 0 for both answers.
                        showProgress(true);
                        submitTask = new InfectionTriggerTileActivity.SubmitTriggerTask(submitTriggerType, 0, 0);
                        submitTask.execute((Void) null);
                    } else {
                        // Reached for type 1 with at least one unanswered spinner, since
                        // onRadioButtonClicked sets only 1 or 2.
                        showToast(getResources().getString(R.string.error_activity_pain_trigger_tile));
                    }
                } else {
                    showToast(getResources().getString(R.string.error_activity_pain_trigger_tile));
                }
            }
        });
    }

    /**
     * Takes a View so it can serve as a layout onClick handler; nothing in this class calls it. It
     * acts only when the clicked button is now checked: radio_1 also resets both spinners to
     * position 0 so earlier answers are not shown while disabled.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radio_0:
                if (checked) {
                    triggerType = 1;
                    mSpinner2.setEnabled(true);
                    mSpinner3.setEnabled(true);
                }
                break;
            case R.id.radio_1:
                if (checked) {
                    triggerType = 2;
                    mSpinner2.setEnabled(false);
                    mSpinner2.setSelection(0);
                    mSpinner3.setEnabled(false);
                    mSpinner3.setSelection(0);
                }
                break;
        }
    }

    /**
     * Runs the submission off the UI thread with the values copied from the click; its result
     * drives the navigation in onPostExecute.
     */
    class SubmitTriggerTask extends AsyncTask<Void, Void, Boolean> {
        private Integer triggerType;
        private Integer question2Position;
        private Integer question3Position;

        SubmitTriggerTask(Integer triggerType, Integer question2Position, Integer question3Position) {
            this.triggerType = triggerType;
            this.question2Position = question2Position;
            this.question3Position = question3Position;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            Boolean reloadUserData=false;

            try{
                ApiClient.ForceApiInterface apiInterface = ApiClient.getApiInterface();
                // An exception anywhere in this call, including from getCase(), turns the result
                // into false.
                reloadUserData = apiInterface.createInfectionTrigger(ForceApp.getCase().getId(), triggerType, question2Position, question3Position);
            } catch (Exception ex){
                Timber.e(ex);
                reloadUserData=false;
            }

            return reloadUserData;
        }

        @Override
        protected void onCancelled() {
            // Only restores the content view; no navigation happens on cancel.
            showProgress(false);
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // mainRedirect takes priority over the result: it is cleared and the user goes to
            // MainActivity even when the request succeeded.
            if(app.mainRedirect){
                app.mainRedirect = false;
                Intent main = new Intent(InfectionTriggerTileActivity.this, MainActivity.class);
                main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(main);
                finish();
            } else if (success){
                // On success the next screen is whatever resolveTileIntent returns for this class
                // name; finish() removes this form so Back does not return to it.
                Intent intent = resolveTileIntent(InfectionTriggerTileActivity.class.getName());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                // On failure the progress view is hidden and the user is sent to MainActivity; no
                // retry happens here.
                showProgress(false);
                Intent intent = new Intent(InfectionTriggerTileActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }
}
