/*
 * Shows a form for entering one body temperature, with hint and unit label in Fahrenheit or
 * Celsius according to the scale stored in the shared compliance data. Saving checks that the text
 * parses as a number inside a fixed range for that scale, then hides the form behind a progress
 * view and sends the value on a background task. When the task ends, the form either comes back
 * with an error or the activity moves on: to the infection-trigger tile, to the main screen, or to
 * the screen resolveTileIntent gives. The shared mainRedirect flag picks the main screen and is
 * cleared once used. If compliance data is missing at start, the activity goes straight to the
 * main screen.
 */
package com.evnetor.android.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.exception.ForceDataException;
import com.evnetor.android.model.register_temperature.Compliance;

import timber.log.Timber;

public class TemperatureTileActivity extends BaseActivity  {

    @BindView(R.id.temp_edittext)
    public EditText mTemperatureEditText;
    @BindView(R.id.temp_units)
    public TextView mTemperatureUnitsText;

    /**
     * Replaced by a new task on each accepted save; the task reads enteredTemperature, so that
     * field must be set before execute is called.
     */
    public SubmitTemperatureTask registerTask = null;

    /**
     * Parsed on the UI thread by the save handler and read by the background task when it sends
     * the request.
     */
    public double enteredTemperature;
    /**
     * Scale code from compliance data, compared against the temp_scale_fahrenheit resource; any
     * other value is treated as Celsius.
     */
    public Integer temperatureScale;

    @BindView(R.id.positive_button)
    public Button mPositiveButton = null;
    @BindView(R.id.negative_button)
    public Button mNegativeButton = null;
    @BindView(R.id.progress)
    public View mProgressView;
    @BindView(R.id.content)
    public View mContentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temperature_tile);
        // Binding here fills the @BindView fields before the listeners below are attached to them.
        ButterKnife.bind(this, getWindow().getDecorView());

        // getCompliance throws ForceDataException when no compliance data is loaded; the catch at
        // the end then leaves for the main screen instead of showing the form.
        try {
            temperatureScale = ForceApp.getCompliance().getForceTemperature();
            if (temperatureScale == getResources().getInteger(R.integer.temp_scale_fahrenheit)) {
                // The hints are a normal body temperature in each scale, shown as example input.
                mTemperatureEditText.setHint("98.6");
                mTemperatureUnitsText.setText("\u00B0F");
            }
            else{
                mTemperatureEditText.setHint("37.0");
                mTemperatureUnitsText.setText("\u00B0C");
            }

            /*
            Save Button
             */
            mPositiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //the entered temperature must lie in the valid range of the unit
                    if(TextUtils.isEmpty(mTemperatureEditText.getText())){
                        // Empty input gets the same error toast as unparsable or out-of-range
                        // input.
                        showToast(getResources().getString(R.string.error_temperature_tile));
                    }
                    else {
                        try {
                            enteredTemperature = Double.parseDouble(mTemperatureEditText.getText().toString());
                        } catch (NumberFormatException e) {
                            // Text such as "." is no number
                            showToast(getResources().getString(R.string.error_temperature_tile));
                            return;
                        }

                        // Fahrenheit accepts 90.0 to 110.0 inclusive, so 89.9 shows the error and
                        // 110.0 is sent.
                        if (temperatureScale == getResources().getInteger(R.integer.temp_scale_fahrenheit)) {
                            if (enteredTemperature < 90.0 || enteredTemperature > 110.0) {
                                showToast(getResources().getString(R.string.error_temperature_tile));
                            }
                            else{
                                // The progress view is shown before the task starts so the form is
                                // hidden while the request runs.
                                showProgress(true);
                                registerTask = new SubmitTemperatureTask();
                                registerTask.execute((Void) null);
                            }
                        }
                        else{
                            // The Celsius bounds are the Fahrenheit ones converted, 90 F being
                            // 32.2 C and 110 F 43.3 C; 37.0 is sent, 45 shows the error.
                            if (enteredTemperature < 32.2 || enteredTemperature > 43.3) {
                                showToast(getResources().getString(R.string.error_temperature_tile));
                            }
                            else{
                                showProgress(true);
                                registerTask = new SubmitTemperatureTask();
                                registerTask.execute((Void) null);
                            }
                        }
                    }
                }
            });

            /*
            Negative Button: leaves without saving a temperature
             */
            mNegativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In debug mode, leaving opens the infection-trigger tile, as a detected spike
                    // would after saving.
                    if (getResources().getBoolean(R.bool.TILE_DEBUG_MODE)) {
                        Intent intent = new Intent(TemperatureTileActivity.this, InfectionTriggerTileActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                    else {
                        // The flag is cleared as it is used, so it sends the user to the main
                        // screen only once.
                        if (ForceApp.mainRedirect) {
                            ForceApp.mainRedirect = false;
                            Intent intent = new Intent(TemperatureTileActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                        else {
                            // Otherwise the next screen comes from resolveTileIntent, given this
                            // class name.
                            Intent intent = resolveTileIntent(TemperatureTileActivity.class.getName());
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            });
        } catch (ForceDataException e) {
            // Reached when compliance data is missing: the error is logged, the main screen is
            // started with CLEAR_TOP and this activity finishes.
            Timber.e(e);
            Intent intent = new Intent(TemperatureTileActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Called with true just before a submit starts and with false when the task fails or is
     * cancelled.
     */
    public void showProgress(final boolean show) {
        // Fades the progress spinner in and the content out, or the reverse.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Visibility is set now and again in onAnimationEnd, so each view ends in the state that
        // matches show.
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

    /**
     * Represents an asynchronous task used to send the entered temperature
     */

    public class SubmitTemperatureTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Filled from the response in doInBackground; onPostExecute reads it only after a true
         * result.
         */
        public Compliance compliance;

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                // Runs off the main thread. A missing case makes getCase throw, and that is
                // caught and reported as false like any request error.
                compliance  = ApiClient.getApiInterface().registerTemperature(ForceApp.getCase().getId(), enteredTemperature);
                // The local compliance record gets the new temperature only after the request
                // returned without throwing.
                ForceApp.getCompliance().setTemperature(enteredTemperature);
            } catch (Exception e) {
                Timber.e(e);
                return false;
            }

            return true;
        }

        @Override
        public void onCancelled() {
            // A cancelled task brings the form back so the value can be entered again.
            showProgress(false);
        }

        @Override
        public void onPostExecute(final Boolean success) {
            // A failed request brings the form back and says so; the value can be sent again.
            if (!success) {
                showProgress(false);
                showToast(getResources().getString(R.string.unknown_error));
                return;
            }
            // With no spike detected and debug mode off, the exit matches the negative button; a
            // detected spike, or debug mode, opens the infection-trigger tile.
            if (!compliance.getTemperatureSpikeDetected() && !getResources().getBoolean(R.bool.TILE_DEBUG_MODE)) {
                if (ForceApp.mainRedirect) {
                    ForceApp.mainRedirect = false;
                    Intent intent = new Intent(TemperatureTileActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                else {
                    Intent intent = resolveTileIntent(TemperatureTileActivity.class.getName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
            else{
                Intent intent = new Intent(TemperatureTileActivity.this, InfectionTriggerTileActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }
}
