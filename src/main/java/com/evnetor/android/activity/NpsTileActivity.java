/*
 * Collects a score from 0 to 10 through radio buttons plus an optional comment, and sends both
 * with the current case id to the API on a background AsyncTask. The selectedScore and comment
 * fields are shared: UI-thread handlers write them and doInBackground reads them. A score must be
 * chosen before submitting. Success starts the intent from resolveTileIntent with clear-top and
 * finishes; failure restores the content and shows an error toast.
 */
package com.evnetor.android.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;

import timber.log.Timber;

/**
 * Tile that asks the user for a score from 0 to 10 and an optional comment.
 */
public class NpsTileActivity extends BaseActivity {

  /* UI References ***************************************/
  // Progressbar
  @BindView(R.id.progress)
  public View mProgressView;
  // Main Content
  @BindView(R.id.content)
  public View mContentView;

  @BindView(R.id.nps_comment)
  public EditText mNpsCommentEditText;
  @BindView(R.id.positive_button)
  public Button mPositiveButton = null;
  /*******************************************************/

  public RegisterNpsTask submitTask = null;
  /**
   * -1 means no score chosen yet; onRadioButtonClicked sets 0 to 10, and the click handler submits
   * only when the value is 0 or more.
   */
  public Integer selectedScore = -1;
  public String comment = "";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_nps_tile);

    // Bind The View Elements
    ButterKnife.bind(this, getWindow().getDecorView());

    TextView thumbsDown = findViewById(R.id.thumbs_down);
    TextView thumbsUp = findViewById(R.id.thumbs_up);

    // The glyph font's asset path comes from a string resource, and the one Typeface is shared by
    // both labels.
    Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(),
        getResources().getString(R.string.glyphicons_file));
    thumbsDown.setTypeface(font);
    thumbsDown.setText(getResources().getString(R.string.glyphicon_thumbs_down));
    thumbsUp.setTypeface(font);
    thumbsUp.setText(getResources().getString(R.string.glyphicon_thumbs_up));

    // A new task is built on each valid click because an AsyncTask instance can be executed only
    // once; a second execute on it throws.
    mPositiveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        comment = mNpsCommentEditText.getText().toString();
        // Example: with no radio chosen selectedScore is -1, so nothing is sent and the no-score
        // toast shows; after choosing radio_7 it is 7 and the task starts.
        if (selectedScore >= 0) {
          showProgress(true);
          submitTask = new RegisterNpsTask();
          submitTask.execute((Void) null);
        } else {
          showToast(getResources().getString(R.string.error_nps_tile_no_score));
        }
      }
    });
  }

  /**
   * Shows the progress UI and hides the content.
   */
  public void showProgress(final boolean show) {
    int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

    // Visibility is set at once and again when the fade ends; the end listener captures show, and
    // setListener replaces a listener from an earlier call, so the latest call decides the final
    // state.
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
   * Submits the selected score and the comment to the API.
   */
  public class RegisterNpsTask extends AsyncTask<Void, Void, Boolean> {



    /**
     * Runs off the UI thread and returns true only when registerNps returns without throwing; the
     * result goes to onPostExecute.
     */
    @Override
    public Boolean doInBackground(Void... params) {

      try {
        ApiClient.ForceApiInterface forceApiInterface = ApiClient.getApiInterface();

        // The score and comment are read from the outer activity's fields on the background
        // thread. Any exception goes to Timber.e and the task returns false.
        forceApiInterface.registerNps(
            ForceApp.getCase().getId(),
            selectedScore,
            comment);
        return true;
      } catch (Exception e) {
        Timber.e(e);
      }

      return false;
    }

    @Override
    public void onPostExecute(final Boolean success) {
      // A failed submission keeps the tile and says so; the score can be sent again.
      if (!success) {
        showProgress(false);
        showToast(getResources().getString(R.string.unknown_error));
        return;
      }

      // Create an Intent To Take Us Back To TileActivity
      Intent intent = resolveTileIntent(NpsTileActivity.class.getName());
      // With clear-top, if the target activity is already in the task, the activities above it are
      // closed rather than a new copy stacked on top.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // launch the TileActivity
      startActivity(intent);
      // End this activity
      finish();

    }

    /**
     * Called instead of onPostExecute when the task is cancelled; it brings the content back so
     * the score can be sent again.
     */
    @Override
    public void onCancelled() {
      showProgress(false);
    }
  }

  /**
   * Maps the clicked radio button's id to a score, radio_0 to 0 up to radio_10 to 10. The score
   * changes only when the button reports itself checked, and any other id leaves it as it was.
   * Example: tapping radio_4 sets 4, and a later tap on radio_9 replaces it with 9.
   */
  public void onRadioButtonClicked(View view) {
    // Is the button now checked?
    boolean checked = ((RadioButton) view).isChecked();

    // Check which radio button was clicked
    switch (view.getId()) {
      case R.id.radio_0:
        if (checked) {
          selectedScore = 0;
        }
        break;
      case R.id.radio_1:
        if (checked) {
          selectedScore = 1;
        }
        break;
      case R.id.radio_2:
        if (checked) {
          selectedScore = 2;
        }
        break;
      case R.id.radio_3:
        if (checked) {
          selectedScore = 3;
        }
        break;
      case R.id.radio_4:
        if (checked) {
          selectedScore = 4;
        }
        break;
      case R.id.radio_5:
        if (checked) {
          selectedScore = 5;
        }
        break;
      case R.id.radio_6:
        if (checked) {
          selectedScore = 6;
        }
        break;
      case R.id.radio_7:
        if (checked) {
          selectedScore = 7;
        }
        break;
      case R.id.radio_8:
        if (checked) {
          selectedScore = 8;
        }
        break;
      case R.id.radio_9:
        if (checked) {
          selectedScore = 9;
        }
        break;
      case R.id.radio_10:
        if (checked) {
          selectedScore = 10;
        }
        break;
    }
  }

}
