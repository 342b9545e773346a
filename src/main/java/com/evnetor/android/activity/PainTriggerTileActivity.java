/*
 * Collects answers to three spinner questions, sends them to the backend as a new pain trigger,
 * and moves to the next screen based on the reply. The positive button checks that every spinner
 * has a choice past position 0, shows the progress view and starts CreatePainTriggerTask. That
 * task reads the spinner positions, calls the API off the UI thread, and in onPostExecute opens
 * either PainInfoTileActivity or the tile intent for this class, or opens MainActivity after a
 * failure. The negative button shows a dialog whose OK opens the tile intent for
 * PainTileNewActivity.
 */
package com.evnetor.android.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.model.create_pain_trigger_new.PainTrigger;

import timber.log.Timber;

// class used for activity_pain_trigger_tile
public class PainTriggerTileActivity extends BaseActivity {

  // UI references
  @BindView(R.id.question_1_spinner) public Spinner mSpinner1;
  @BindView(R.id.question_2_spinner) public Spinner mSpinner2;
  @BindView(R.id.question_3_spinner) public Spinner mSpinner3;
  @BindView(R.id.positive_button) public Button mPositiveButton = null;
  @BindView(R.id.negative_button) public Button mNegativeButton = null;
  @BindView(R.id.progress) public View mProgressView;
  @BindView(R.id.content) public View mContentView;
  // other members
  public CreatePainTriggerTask triggerTask = null;

  /**
   * Inner, non-static task, so it captures the activity to read the spinners, start activities and
   * finish. It must be constructed after ButterKnife has bound the spinners, because its field
   * initializers dereference them.
   */
  public class CreatePainTriggerTask extends AsyncTask<Void, Void, Boolean> {

    // spinner positions are read when the task is created
    public Integer spinner1Position = mSpinner1.getSelectedItemPosition();
    public Integer spinner2Position = mSpinner2.getSelectedItemPosition();
    public Integer spinner3Position = mSpinner3.getSelectedItemPosition();
    /**
     * Written on the background thread in doInBackground and read in onPostExecute only when
     * doInBackground returned true.
     */
    public PainTrigger painTrigger;


    /**
     * Any exception, including one from ForceApp.getCase(), is logged and turned into false, which
     * sends the user to MainActivity in onPostExecute.
     */
    protected Boolean doInBackground(Void... params) {

      // the response to the backend request for a new pain trigger
      try {
        painTrigger = ApiClient.getApiInterface().createPainTriggerNew(ForceApp.getCase().getId(), spinner1Position, spinner2Position, spinner3Position);
      } catch (Exception e) {
        Timber.e(e);
        return false;
      }
      return true;
    }

    @Override
    protected void onPostExecute(final Boolean success) {
      if (success) {
        // if pain trigger is skipped, open the pain_info_tile activity.
        if (painTrigger.getPainTriggerSkipped()) {
          Intent intent = new Intent(PainTriggerTileActivity.this, PainInfoTileActivity.class);
          // The skip message from the response travels to PainInfoTileActivity under a key taken
          // from a string resource.
          intent.putExtra(getResources().getString(R.string.pain_info_tile_intent_extra_message_key), painTrigger.getTriggerSkipMessage());
          // CLEAR_TOP: if the target activity is already in the back stack, the activities above
          // it are removed instead of stacking a new copy on top.
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intent);
          finish();
        } else {
          // if not, resolve the tile intent for this activity again
          Intent intent = resolveTileIntent(PainTriggerTileActivity.class.getName());
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intent);
          finish();
        }
      } else {
        // Restores the content view before leaving for MainActivity with CLEAR_TOP.
        showProgress(false);
        Intent intent = new Intent(PainTriggerTileActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
      }
    }

    @Override
    protected void onCancelled() {
      // Hides the progress view so the form is usable again if the task is cancelled.
      showProgress(false);
    }

  }

  /**
   * Shows the progress UI and hides the content.
   */
  public void showProgress(final boolean show) {
    // Shows or hides the progress view and the content view as a pair, in opposite directions.
    // Visibility is set at once and again when each fade ends, so the final state holds even if
    // the animation is cut short. With show=true, content goes GONE and fades to alpha 0 while
    // progress becomes VISIBLE and fades to 1.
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

  // binds the views, fills the spinners and sets up the buttons
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_pain_trigger_tile);

    // Fills the @BindView fields from the inflated layout; it must follow setContentView or the
    // required views are not found.
    ButterKnife.bind(this, getWindow().getDecorView());

    TextView topTextView = findViewById(R.id.top_text);
    topTextView.setText(getResources().getString(R.string.top_text_activity_pain_trigger_tile));

    // get content of string arrays for spinners
    ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this, R.array.question_1_array, R.layout.spinner_item_pain_trigger);
    // The dropdown rows use their own layout, separate from the layout of the closed spinner.
    adapter1.setDropDownViewResource(R.layout.spinner_dropdown_item_pain_trigger);
    mSpinner1.setAdapter(adapter1);

    ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.question_2_array, R.layout.spinner_item_pain_trigger);
    adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item_pain_trigger);
    mSpinner2.setAdapter(adapter2);

    ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(this, R.array.question_3_array, R.layout.spinner_item_pain_trigger);
    adapter3.setDropDownViewResource(R.layout.spinner_dropdown_item_pain_trigger);
    mSpinner3.setAdapter(adapter3);

    mPositiveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Integer spinner1Position = mSpinner1.getSelectedItemPosition();
        Integer spinner2Position = mSpinner2.getSelectedItemPosition();
        Integer spinner3Position = mSpinner3.getSelectedItemPosition();
        // Position 0 counts as no answer. Positions 2, 1, 3 start the task; positions 2, 0, 3 only
        // show the error toast.
        if (spinner1Position > 0 && spinner2Position > 0 && spinner3Position > 0) {
          showProgress(true);
          // The task reads the spinner positions again when it is built. Those values match the
          // ones just checked, because it is built on the same click.
          triggerTask = new CreatePainTriggerTask();
          triggerTask.execute((Void) null);
        } else {
          showToast(getResources().getString(R.string.error_activity_pain_trigger_tile));
        }
      }
    });

    mNegativeButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        AlertDialog.Builder wishLaterPopup = new AlertDialog.Builder(PainTriggerTileActivity.this);
        // The dialog cannot be dismissed by back or outside touch; its only button is OK, which
        // always leaves this screen.
        wishLaterPopup
                .setTitle(getResources().getString(R.string.popup_title_activity_pain_trigger_tile))
                .setMessage(getResources().getString(R.string.popup_message_activity_pain_trigger_tile))
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    Intent intent = resolveTileIntent(PainTileNewActivity.class.getName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                  }
                });
        wishLaterPopup.create().show();
      }
    });
  }
}
