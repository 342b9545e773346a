package com.evnetor.android.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.exception.ForceDataException;
import com.evnetor.android.model.register_pain_level.Compliance;

import timber.log.Timber;

public class PainTileNewActivity extends BaseActivity {

  /* UI References ***************************************/
  // Progressbar
  @BindView(R.id.progress)
  public View mProgressView;
  // Main Content
  @BindView(R.id.content)
  public View mContentView;

  @BindView(R.id.pain_edittext)
  public EditText mPainLevelEditText = null;

  @BindView(R.id.positive_button)
  public Button mPositiveButton = null;

  /*******************************************************/

  public RegisterPainLevelTask submitTask = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_pain_tile_new);

    // Bind The View Elements
    ButterKnife.bind(this, getWindow().getDecorView());


    // If the current user cannot be read, no listeners are attached and the user is sent back to
    // MainActivity.
    try {
      // Try to retrieve the first_name of the current user
      String firstName = ForceApp.getPatient().getFirstName();
      TextView msgTop = findViewById(R.id.top_text);
      msgTop.setText("Hi " + firstName + ",\nPlease type your average pain level over the past " +
          "24 hours.");

      mPainLevelEditText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
          // Done, Send, or a hardware Enter key-down all submit. Only ACTION_DOWN counts, so one
          // key press submits once. Returning false lets the default editor-action handling run as
          // well.
          if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_ACTION_SEND
              || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN
              && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            submitPainLevel();
          }
          return false;
        }
      });

      mPositiveButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          submitPainLevel();
        }
      });
    } catch (ForceDataException e) {

      Timber.e(e);
      // If you can't, redirect to the MainActivity.
      Intent mainIntent = new Intent(this, MainActivity.class);
      mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(mainIntent);
      finish();
    }
  }

  /**
   * Validates the entered pain level (0 - 10) and submits it.
   * An invalid entry is reported on the input field and nothing is submitted.
   */
  public void submitPainLevel() {


    int painLevel;
    // Check for a valid Pain Level
    try {
      // Empty or non-numeric text throws here and gets the same error as an out-of-range number.
      // For example, "10" is accepted, while "11", "-1" and "" are rejected.
      painLevel = new Integer(mPainLevelEditText.getText().toString().trim());
      if (painLevel < 0 || painLevel > 10) {
        throw new Exception("invalid pain level");
      }

      // Progress is shown and the task is started only after validation passes.
      showProgress(true);
      submitTask = new RegisterPainLevelTask(painLevel);
      submitTask.execute((Void) null);
    } catch (Exception e) {
      mPainLevelEditText.setError("Please enter a number from 0 - 10");
    }

  }

  /**
   * Shows the progress UI and hides the content.
   */
  public void showProgress(final boolean show) {
    int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

    mContentView.setVisibility(show ? View.GONE : View.VISIBLE);
    mContentView.animate()
        .setDuration(shortAnimTime)
        .alpha(show ? 0 : 1)
        .setListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            mContentView.setVisibility(show ? View.GONE : View.VISIBLE);
          }
        });

    mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
    mProgressView.animate()
        .setDuration(shortAnimTime)
        .alpha(show ? 1 : 0)
        .setListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
          }
        });
  }


  /**
   * Submits the pain level to the API.
   */
  public class RegisterPainLevelTask extends AsyncTask<Void, Void, Boolean> {

    public int painLevel;
    /**
     * Set in doInBackground, and read in onPostExecute only when success is true.
     */
    public Compliance compliance;

    public RegisterPainLevelTask(int painLevel) {

      this.painLevel = painLevel;
    }

    @Override
    public Boolean doInBackground(Void... params) {


      try {
        ApiClient.ForceApiInterface forceApiInterface = ApiClient.getApiInterface();

        // Any exception here, including one from reading the current patient, goes to Timber.e and
        // makes the task return false.
        compliance = forceApiInterface.registerPainLevel(
            ForceApp.getCase().getId(),
            painLevel);
        ForceApp.getCompliance().setPainLevel(compliance.getPainLevel());
        return true;
      } catch (Exception e) {
        Timber.e(e);
      }

      return false;
    }


    @Override
    public void onPostExecute(final Boolean success) {
      if (success) {
        // If a pain spike was detected or we are in Debug Mode, redirect to the spike tile
        if (compliance.getPainSpikeDetected() || (getResources().getBoolean(R.bool.TILE_DEBUG_MODE))) {
          // Redirect to the PainTriggerTileActivity
          Intent intent = new Intent(PainTileNewActivity.this, PainTriggerTileActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          // launch the PainTriggerTileActivity
          startActivity(intent);
          // End this activity
          finish();
        } else {
          // Create an Intent To Take Us Direct The TileActivity
          Intent intent = resolveTileIntent(PainTileNewActivity.class.getName());
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          // launch the TileActivity
          startActivity(intent);
          // End this activity
          finish();
        }
      } else {
        // On failure, progress is hidden and the user is returned to MainActivity instead of the
        // tile flow.
        showProgress(false);

        // If the request failed, redirect to the MainActivity
        Intent mainIntent = new Intent(PainTileNewActivity.this, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        finish();
      }
    }

    @Override
    public void onCancelled() {
      // Cancelling brings the content back so the value can be entered again.
      showProgress(false);
    }
  }
}
