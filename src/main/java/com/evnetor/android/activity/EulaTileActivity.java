/*
 * Tile screen that shows the agreement with an accept button. A click shows the progress view and
 * starts AcceptEulaTask. The task posts the agreement text to the API, stores the portal's answer
 * in the preferences and asks resolveTileIntent for the next tile. If the request fails, the
 * content is shown again.
 */
package com.evnetor.android.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;

import timber.log.Timber;

/**
 * Tile that shows the end user license agreement, pending while the preferences say it has not
 * been accepted. Accepting sends accept_eula and moves on to the next due tile.
 */
public class EulaTileActivity extends BaseActivity {

  /* UI References ***************************************/
  // Progressbar
  @BindView(R.id.progress)
  public View mProgressView;
  // Main Content
  @BindView(R.id.content)
  public View mContentView;

  /**
   * Set by ButterKnife.bind in onCreate. The null initializer is replaced at that point.
   */
  @BindView(R.id.positive_button)
  public Button mPositiveButton = null;
  /*******************************************************/

  public AcceptEulaTask acceptTask = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_eula_tile);

    // Bind The View Elements
    ButterKnife.bind(this, getWindow().getDecorView());

    mPositiveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The content, and with it the button, is hidden before the task starts. Each click
        // creates a new task and overwrites acceptTask.
        showProgress(true);
        acceptTask = new AcceptEulaTask();
        acceptTask.execute((Void) null);
      }
    });
  }

  /**
   * Shows the progress UI and hides the content.
   */
  public void showProgress(final boolean show) {
    int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

    // Visibility is set at once and again when the animation ends, so the final state holds even
    // if the animation is skipped. setListener replaces any earlier listener, so with rapid calls
    // the latest call decides the end state.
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
   * Sends the acceptance, with the agreement text shown, to the API.
   */
  public class AcceptEulaTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * This field initializer runs when the task is constructed on the UI thread, and it reads the
     * outer activity's resources.
     */
    public String agreement = getResources().getString(R.string.eula_tile_text);

    @Override
    public Boolean doInBackground(Void... params) {
      try {
        // The API's Boolean result is returned as it is. An exception leads to null, which
        // onPostExecute treats as a failed request.
        return ApiClient.getApiInterface().acceptEula(agreement);
      } catch (Exception e) {
        Timber.e(e);
      }

      return null;
    }

    @Override
    public void onPostExecute(final Boolean accepted) {
      // Any answer, true or false, is stored and the screen moves on; only a null result keeps the
      // user here.
      if (accepted != null) {
        // Store the portal's answer, so a finished tile is not shown again
        ForceApp.preferences.setAcceptedEula(accepted);

        // The next tile is chosen from this class's name. CLEAR_TOP and finish keep this tile out
        // of the back stack.
        Intent intent = resolveTileIntent(EulaTileActivity.class.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // End this activity
        finish();
      } else {
        // The request failed: show the agreement again so it can be accepted again.
        showProgress(false);
      }
    }

    @Override
    public void onCancelled() {
      // A cancelled request brings the content and button back, as a failed one does.
      showProgress(false);
    }
  }
}
