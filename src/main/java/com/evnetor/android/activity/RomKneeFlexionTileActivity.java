/*
 * Lets the user pick one of six knee flexion degrees and send the pick to the server. Each degree
 * button stores its value as a string in selectedDegree, highlights itself, resets the other five
 * and swaps the center image. The positive button runs only once a value is picked: it shows the
 * progress view and starts RegisterRomKneeFlexionTask, which sends the case id and the degree
 * through ApiClient off the main thread and copies the returned value into ForceApp's compliance.
 * On success the activity opens either a confirmation screen or the tile given by
 * resolveTileIntent, then finishes; on failure it brings the form back and shows an error toast.
 */
package com.evnetor.android.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.model.register_rom_knee_flexion.Compliance;

import app.ui.listeners.KneeFlexionDialogListener;

/**
 * Views are injected by ButterKnife.bind in onCreate, so every view field is null until
 * setContentView and bind have run, and the listeners set up there depend on all of them.
 */
public class RomKneeFlexionTileActivity extends BaseActivity {
    @BindView(R.id.progress)
    public View mProgressView;
    @BindView(R.id.content)
    public View mContentView;
    @BindView(R.id.top_text)
    public TextView mTopTextView;
    @BindView(R.id.center_image)
    public ImageView mCenterImage;
    @BindView(R.id.degree_0_button)
    public Button mDegree0Button;
    @BindView(R.id.degree_15_button)
    public Button mDegree15Button;
    @BindView(R.id.degree_30_button)
    public Button mDegree30Button;
    @BindView(R.id.degree_60_button)
    public Button mDegree60Button;
    @BindView(R.id.degree_90_button)
    public Button mDegree90Button;
    @BindView(R.id.positive_button)
    public Button mPositiveButton;
    @BindView(R.id.degree_110_button)
    public Button mDegree110Button;
    /**
     * Degree picked by the last degree button click, as the exact string sent to the server ("0",
     * "15", "30", "60", "90" or "110"). It stays null until a button is clicked, and the positive
     * button refuses to submit while it is null. It is never reset, so after a failed request the
     * same value can be sent again.
     */
    public String selectedDegree = null;

    /**
     * A new task is made for each submission because an AsyncTask instance can be executed only
     * once; this field holds the latest one.
     */
    public RegisterRomKneeFlexionTask registerTask = null;

    public RomKneeFlexionTileActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before bind, so that the decor view already holds every id the
        // binding looks up; binding before it would fail on the first required view.
        setContentView(R.layout.activity_rom_knee_flexion);
        ButterKnife.bind(this, getWindow().getDecorView());
        // The last of the two trailing spaces is replaced by an icon
        String topTextString = getResources().getString(R.string.rom_knee_flexion_tile_top_text) + "  ";
        SpannableString spannableString = new SpannableString(topTextString);
        // The image is given by a numeric drawable resource id. The span covers only the final
        // character: for a resource text of 5 characters the string is 7 long and the span runs
        // from 6 to 7, so one plain space stays between the words and the icon.
        ImageSpan image = new ImageSpan(this, 2131230871);
        spannableString.setSpan(image, topTextString.length() - 1, topTextString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        this.mTopTextView.setText(spannableString);
        this.mTopTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's title and OK label are fixed English strings, while its message
                // comes from a resource; the OK click is handled by KneeFlexionDialogListener,
                // built with this activity.
                KneeFlexionDialogListener kneeFlexionDialogListener = new KneeFlexionDialogListener(RomKneeFlexionTileActivity.this);
                AlertDialog.Builder builder = new AlertDialog.Builder(RomKneeFlexionTileActivity.this);
                builder.setTitle("Info");
                String messageBoxText = getResources().getString(R.string.rom_knee_flexion_tile_top_text_info);
                builder.setMessage(messageBoxText);
                builder.setPositiveButton("OK", kneeFlexionDialogListener);
                builder.show();
            }
        });
        // Each of the six degree listeners follows the same pattern: set selectedDegree, give its
        // own button the accent background with white text, reset the other five to the thin gray
        // border with black text, and show the matching image. Adding a seventh button means
        // adding its reset lines to all six listeners as well, or its highlight would stay on
        // after another pick.
        this.mDegree0Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RomKneeFlexionTileActivity.this.selectedDegree = "0";
                // setBackgroundColor replaces the border drawable with a flat color; the other
                // listeners put the drawable back with setBackground, so moving the selection
                // restores the border here.
                RomKneeFlexionTileActivity.this.mDegree0Button.setBackgroundColor(getColor(R.color.accent));
                RomKneeFlexionTileActivity.this.mDegree0Button.setTextColor(getColor(R.color.color_white));
                RomKneeFlexionTileActivity.this.mDegree15Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree15Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mDegree30Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree30Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mDegree60Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree60Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mDegree90Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree90Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mDegree110Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree110Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mCenterImage.setImageDrawable(getDrawable(R.drawable.rom_knee_flexion_0));
            }
        });
        this.mDegree15Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RomKneeFlexionTileActivity.this.selectedDegree = "15";
                RomKneeFlexionTileActivity.this.mDegree0Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree0Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mDegree15Button.setBackgroundColor(getColor(R.color.accent));
                RomKneeFlexionTileActivity.this.mDegree15Button.setTextColor(getColor(R.color.color_white));
                RomKneeFlexionTileActivity.this.mDegree30Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree30Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mDegree60Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree60Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mDegree90Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree90Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mDegree110Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree110Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mCenterImage.setImageDrawable(getDrawable(R.drawable.rom_knee_flexion_15));
            }
        });
        this.mDegree30Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RomKneeFlexionTileActivity.this.selectedDegree = "30";
                RomKneeFlexionTileActivity.this.mDegree0Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree0Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mDegree15Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree15Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mDegree30Button.setBackgroundColor(getColor(R.color.accent));
                RomKneeFlexionTileActivity.this.mDegree30Button.setTextColor(getColor(R.color.color_white));
                RomKneeFlexionTileActivity.this.mDegree60Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree60Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mDegree90Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree90Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mDegree110Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree110Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mCenterImage.setImageDrawable(getDrawable(R.drawable.rom_knee_flexion_30));
            }
        });
        this.mDegree60Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RomKneeFlexionTileActivity.this.selectedDegree = "60";
                RomKneeFlexionTileActivity.this.mDegree0Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree0Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mDegree15Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree15Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mDegree30Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree30Button.setTextColor(getColor(R.color.color_black));
                // Text color is set before the background here, unlike in the other listeners; the
                // two calls are independent, so the result is the same.
                RomKneeFlexionTileActivity.this.mDegree60Button.setTextColor(getColor(R.color.color_white));
                RomKneeFlexionTileActivity.this.mDegree60Button.setBackgroundColor(getColor(R.color.accent));
                RomKneeFlexionTileActivity.this.mDegree90Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree90Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mDegree110Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree110Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mCenterImage.setImageDrawable(getDrawable(R.drawable.rom_knee_flexion_60));
            }
        });
        this.mDegree90Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RomKneeFlexionTileActivity.this.selectedDegree = "90";
                RomKneeFlexionTileActivity.this.mDegree0Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree0Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mDegree15Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree15Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mDegree30Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree30Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mDegree60Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree60Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mDegree90Button.setBackgroundColor(getColor(R.color.accent));
                RomKneeFlexionTileActivity.this.mDegree90Button.setTextColor(getColor(R.color.color_white));
                RomKneeFlexionTileActivity.this.mDegree110Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree110Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mCenterImage.setImageDrawable(getDrawable(R.drawable.rom_knee_flexion_90));
            }
        });
        this.mDegree110Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RomKneeFlexionTileActivity.this.selectedDegree = "110";
                RomKneeFlexionTileActivity.this.mDegree0Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree0Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mDegree15Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree15Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mDegree30Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree30Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mDegree60Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree60Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mDegree90Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeFlexionTileActivity.this.mDegree90Button.setTextColor(getColor(R.color.color_black));
                RomKneeFlexionTileActivity.this.mDegree110Button.setBackgroundColor(getColor(R.color.accent));
                RomKneeFlexionTileActivity.this.mDegree110Button.setTextColor(getColor(R.color.color_white));
                RomKneeFlexionTileActivity.this.mCenterImage.setImageDrawable(getDrawable(R.drawable.rom_knee_flexion_110));
            }
        });
        this.mPositiveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without a selection nothing is sent and the form stays visible.
                if (selectedDegree != null) {
                    // Progress is shown before the task starts, so the form is GONE and its
                    // buttons cannot be tapped again while the request runs.
                    showProgress(true);
                    registerTask = new RegisterRomKneeFlexionTask();
                    // The (Void) cast passes a single null element to the varargs parameter;
                    // doInBackground ignores params.
                    registerTask.execute((Void) null);
                } else {
                    showToast("Please select a value");
                }
            }
        });
    }

    /**
     * Swaps the form and the progress view. Each view's visibility is set at once and again when
     * its alpha animation ends. For example, with show true the content becomes GONE straight
     * away, so its fade to 0 is not seen, and the progress view becomes visible and fades to 1
     * from its current alpha.
     */
    public void showProgress(boolean show) {
        // config_shortAnimTime is the platform's short animation duration, in milliseconds.
        int mShortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        mContentView.setVisibility(show ? View.GONE : View.VISIBLE);
        // Setting a listener replaces the one from an earlier call, so only the latest show value
        // decides the visibility applied when the animation ends.
        mContentView.animate().setDuration(mShortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mContentView.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });

        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressView.animate().setDuration(mShortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }


    /**
     * An inner class, so it reads selectedDegree and calls the activity's methods directly.
     * doInBackground runs off the main thread; onPostExecute and onCancelled run on the main
     * thread. The result is TRUE only when the request returned and the app's compliance was
     * updated.
     */
    public class RegisterRomKneeFlexionTask extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Written in doInBackground and read in onPostExecute; it stays null if the call threw
         * before the assignment.
         */
        public Compliance compliance = null;

        RegisterRomKneeFlexionTask() {
        }

        protected Boolean doInBackground(Void... params) {
            // Any exception is handed to Timber.e and turned into FALSE. This includes one from
            // ForceApp.getCase() or from the network call.
            try {
                // selectedDegree is read when the task runs, not when it was created; the degree
                // buttons are hidden while it runs.
                compliance = ApiClient.getApiInterface().registerRomKneeFlexion(ForceApp.getCase().getId(), selectedDegree);
                // Only the knee flexion value from the response is copied into the app-wide
                // compliance. A null response makes this line throw, which the catch below turns
                // into FALSE.
                ForceApp.getCompliance().setRomKneeFlexion(compliance.getRomKneeFlexion());
                return Boolean.TRUE;
            } catch (Exception e) {
                timber.log.Timber.e(e);
                return Boolean.FALSE;
            }

        }

        /**
         * success is never null, since every path in doInBackground returns TRUE or FALSE. Both
         * success paths start the next activity with FLAG_ACTIVITY_CLEAR_TOP, which closes any
         * activities above it if it is already in the task, and then finish this one.
         */
        protected void onPostExecute(final Boolean success) {
            if (success) {
                // When success is TRUE, compliance cannot be null, because a null response already
                // failed in doInBackground; the getter decides between the confirmation screen and
                // the next tile.
                if (compliance != null && compliance.getShowRomKneeFlexionConfirmationTile()) {
                    Intent intent = new Intent(RomKneeFlexionTileActivity.this, RomKneeFlexionConfirmationTileActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // putExtra compiles here only because Compliance is Serializable or
                    // Parcelable; the receiving screen must read it under the same "Compliance"
                    // key.
                    intent.putExtra("Compliance", compliance);
                    startActivity(intent);
                    finish();
                } else {
                    // resolveTileIntent, from BaseActivity, is passed this class's name to choose
                    // the screen that follows.
                    Intent intent = resolveTileIntent(RomKneeFlexionTileActivity.class.getName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            } else {
                // A failed request keeps this screen and says so; the picked degree can be sent
                // again.
                showProgress(false);
                showToast(getResources().getString(R.string.unknown_error));
            }

        }

        /**
         * Runs instead of onPostExecute if the task is cancelled; it brings the form back so the
         * degree can be sent again.
         */
        protected void onCancelled() {
            showProgress(false);
        }
    }
}
