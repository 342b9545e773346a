/*
 * Lets the user edit the recovery goal text of the current case and save it. onCreate loads the
 * case, fills the edit field with its goal, and wires the button to start UpdateRecoveryGoalTask.
 * The task reads the text on the UI thread and then, in the background, saves it and replaces
 * ForceApp.currentCase with a freshly fetched case. It closes the screen on success or shows an
 * error toast on failure. A ForceDataException during setup sends the user to SplashActivity.
 */
package com.evnetor.android.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.exception.ForceDataException;
import com.evnetor.android.model.get_patient.Case;

import timber.log.Timber;

public class RecoveryGoalActivity extends BaseActivity {

  // Various class members
  public ActionBar actionBar;
  /**
   * Each tap replaces this with a new task, even while an earlier task is still running.
   */
  public UpdateRecoveryGoalTask updateGoalTask;
  public Case currentCase;

  // Various UI Elements
  public EditText goalEditText = null;
  public Button updateGoalButton = null;

  public void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recovery_goal);
    ButterKnife.bind(this, getWindow().getDecorView());

    try {
      currentCase = ForceApp.getCase();

      Toolbar toolbar = findViewById(R.id.toolbar);
      if (toolbar != null) {
        setSupportActionBar(toolbar);
      }

      actionBar = getSupportActionBar();
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.setTitle(getResources().getString(R.string.title_activity_recovery_goal));

      goalEditText = findViewById(R.id.recovery_goal_edit_text);
      goalEditText.setText(currentCase.getGoalText());
      // Places the cursor after the pre-filled goal text.
      goalEditText.setSelection(goalEditText.getText().length());

      updateGoalButton = findViewById(R.id.update_recovery_goal_button);
      updateGoalButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          updateGoalTask = new UpdateRecoveryGoalTask();
          updateGoalTask.execute((Void) null);
        }
      });

      findViewById(R.id.progress);
      findViewById(R.id.content);

    } catch (ForceDataException e) {
      Timber.e(e);
      Intent intent = new Intent(RecoveryGoalActivity.this, SplashActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      finish();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    switch (id) {
      case android.R.id.home:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  // saves the goal from goalEditText, then reloads the current case
  public class UpdateRecoveryGoalTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * The goal text as it was when the task started; later edits do not reach this save.
     */
    public String goalText;

    @Override
    protected void onPreExecute() {
      // Runs on the UI thread before doInBackground, so the EditText is read on the thread that
      // owns it.
      goalText = goalEditText.getText().toString();
      //Show progress "saving goal..."
      showToast("Saving Recovery Goal...");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
      // False when the save or the reload fails; onPostExecute then keeps the screen open.
      Boolean didSucceed = Boolean.TRUE;

      try {
        // The save uses the id from ForceApp.getCase(), while the reload below uses the
        // currentCase field captured in onCreate.
        ApiClient.getApiInterface().registerGoal(ForceApp.getCase().getId(), goalText);
        // Only the app-wide case is replaced; this activity's currentCase field keeps the copy it
        // loaded.
        ForceApp.currentCase = ApiClient.getApiInterface().getCase(currentCase.getId());
      } catch (Exception e) {
        Timber.e(e);
        // A failure in either call gives false. If the save succeeded and only the reload failed,
        // the goal is stored but the user still sees the error.
        didSucceed = Boolean.FALSE;
      }
      return didSucceed;
    }

    @Override
    protected void onPostExecute(final Boolean success) {
      // A saved goal closes the screen; a failed save keeps it and says so
      if (success) {
        finish();
      } else {
        showToast(getResources().getString(R.string.unknown_error));
      }
    }

    /**
     * Nothing is done on cancel; the screen stays open.
     */
    @Override
    protected void onCancelled() {
    }
  }
}
