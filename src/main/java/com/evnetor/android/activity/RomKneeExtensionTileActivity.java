/*
 * Lets the user pick a knee extension value of 10, 5 or 0 degrees, registers it with the server,
 * then moves to the next screen. onCreate binds the views, adds an info icon to the heading that
 * opens an explanation dialog, and wires the three degree buttons, which store their value in
 * selectedDegree and restyle the buttons and picture. The positive button needs a selection; it
 * hides the form behind the progress view and starts RegisterRomKneeExtensionTask. On success that
 * task opens either a confirmation screen or the tile chosen by resolveTileIntent.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.AlertDialog;

import com.evnetor.android.R;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.model.register_rom_knee_extension.Compliance;

import app.ui.listeners.KneeExtensionDialogListener;

public class RomKneeExtensionTileActivity extends BaseActivity {

    @BindView(R.id.top_text)
    public TextView mTopTextView;

    @BindView(R.id.center_image)
    public ImageView mCenterImage;

    @BindView(R.id.degree_10_button)
    public Button mDegree10Button;

    @BindView(R.id.degree_5_button)
    public Button mDegree5Button;

    @BindView(R.id.degree_0_button)
    public Button mDegree0Button;

    @BindView(R.id.positive_button)
    public Button mPositiveButton;

    @BindView(R.id.progress)
    public View mProgressView;
    @BindView(R.id.content)
    public View mContentView;

    /**
     * Holds "10", "5" or "0" once a degree button is tapped and stays null until then; the
     * positive button checks it for null, and the task sends it to the server unchanged.
     */
    public String selectedDegree = null;

    /**
     * Shows the progress UI and hides the content.
     */
    public void showProgress(final boolean show) {
        // Passing false reverses the swap, which is how a failed or cancelled request gives the
        // form back; the duration is the platform's short animation time.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        // Visibility is set at once so the layout changes immediately, and the end listener sets
        // it again so the final state holds after the alpha fade.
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
        setContentView(R.layout.activity_rom_knee_extension);
        ButterKnife.bind(this, getWindow().getDecorView());

        // Two trailing spaces are added so the last one can be replaced by the info icon while the
        // first stays as a gap; for a heading of length 5 the padded text has length 7 and the
        // span covers index 6 to 7.
        String topText = getResources().getString(R.string.rom_knee_extension_tile_top_text) + "  ";

        SpannableString spannableString = new SpannableString(topText);

        spannableString.setSpan(
                new ImageSpan(this, R.drawable.ic_info_outline_black_24dp), topText.length() - 1,
                topText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        mTopTextView.setText(spannableString);

        // Tapping the heading, icon included, opens an Info dialog with the longer explanation;
        // its OK button is handled by a KneeExtensionDialogListener built with this activity.
        mTopTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RomKneeExtensionTileActivity activity = RomKneeExtensionTileActivity.this;
                KneeExtensionDialogListener listener = new KneeExtensionDialogListener(activity);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Info");
                builder.setMessage(activity.getResources().getString(R.string.rom_knee_extension_tile_top_text_info));
                builder.setPositiveButton("OK", listener);
                builder.show();
            }
        });

        // All three degree handlers follow one pattern: record the value, give the tapped button
        // the accent background and white text, restore the thin gray border and black text on the
        // other two, and show the matching picture. setBackgroundColor replaces the border
        // drawable, which is why deselected buttons get it back through setBackground.
        mDegree10Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RomKneeExtensionTileActivity.this.selectedDegree = "10";
                RomKneeExtensionTileActivity.this.mDegree10Button.setBackgroundColor(RomKneeExtensionTileActivity.this.getColor(R.color.accent));
                RomKneeExtensionTileActivity.this.mDegree10Button.setTextColor(RomKneeExtensionTileActivity.this.getColor(R.color.color_white));
                RomKneeExtensionTileActivity.this.mDegree5Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeExtensionTileActivity.this.mDegree5Button.setTextColor(getColor(R.color.color_black));
                RomKneeExtensionTileActivity.this.mDegree0Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeExtensionTileActivity.this.mDegree0Button.setTextColor(getColor(R.color.color_black));

                RomKneeExtensionTileActivity.this.mCenterImage.setImageDrawable(getDrawable(R.drawable.rom_knee_extension_10));
            }
        });
        mDegree5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RomKneeExtensionTileActivity.this.selectedDegree = "5";
                RomKneeExtensionTileActivity.this.mDegree10Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeExtensionTileActivity.this.mDegree10Button.setTextColor(getColor(R.color.color_black));
                RomKneeExtensionTileActivity.this.mDegree5Button.setBackgroundColor(RomKneeExtensionTileActivity.this.getColor(R.color.accent));
                RomKneeExtensionTileActivity.this.mDegree5Button.setTextColor(RomKneeExtensionTileActivity.this.getColor(R.color.color_white));
                RomKneeExtensionTileActivity.this.mDegree0Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeExtensionTileActivity.this.mDegree0Button.setTextColor(getColor(R.color.color_black));

                RomKneeExtensionTileActivity.this.mCenterImage.setImageDrawable(getDrawable(R.drawable.rom_knee_extension_5));
            }
        });
        mDegree0Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RomKneeExtensionTileActivity.this.selectedDegree = "0";
                RomKneeExtensionTileActivity.this.mDegree10Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeExtensionTileActivity.this.mDegree10Button.setTextColor(getColor(R.color.color_black));
                RomKneeExtensionTileActivity.this.mDegree5Button.setBackground(getDrawable(R.drawable.border_thin_gray));
                RomKneeExtensionTileActivity.this.mDegree5Button.setTextColor(getColor(R.color.color_black));
                RomKneeExtensionTileActivity.this.mDegree0Button.setBackgroundColor(RomKneeExtensionTileActivity.this.getColor(R.color.accent));
                RomKneeExtensionTileActivity.this.mDegree0Button.setTextColor(RomKneeExtensionTileActivity.this.getColor(R.color.color_white));

                RomKneeExtensionTileActivity.this.mCenterImage.setImageDrawable(getDrawable(R.drawable.rom_knee_extension_0));
            }
        });

        // Without a selection only a toast is shown; with one, the form is hidden first so the
        // user waits on the progress view while the request runs.
        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RomKneeExtensionTileActivity.this.selectedDegree != null) {
                    RomKneeExtensionTileActivity.this.showProgress(true);

                    // A new task is built on every submit, since an AsyncTask instance can be
                    // executed only once.
                    registerTask = new RegisterRomKneeExtensionTask();
                    registerTask.execute((Void) null);
                } else {
                    RomKneeExtensionTileActivity.this.showToast("Please select a value");
                }
            }
        });
    }

    public RegisterRomKneeExtensionTask registerTask = null;

    /**
     * doInBackground runs off the main thread; onPostExecute and onCancelled run on the main
     * thread, where the views can be touched.
     */
    public class RegisterRomKneeExtensionTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Set in doInBackground and read in onPostExecute; it is non-null whenever the task
         * reports success, because a null reply makes the next statement throw and the catch turns
         * that into failure.
         */
        public com.evnetor.android.model.register_rom_knee_extension.Compliance compliance = null;

        @Override
        public Boolean doInBackground(Void... params) {
            boolean success = true;

            try {
                // Sends the current case id with selectedDegree, read from the enclosing activity
                // when the task runs.
                compliance = ApiClient.getApiInterface()
                        .registerRomKneeExtension(ForceApp.getCase().getId(), selectedDegree);
                // Copies the registered extension value into the app-wide compliance record so
                // other screens can read it.
                ForceApp.getCompliance().setRomKneeExtension(compliance.getRomKneeExtension());
            } catch (Exception e) {
                // Any failure is logged and reported as false instead of crashing the background
                // thread.
                timber.log.Timber.e(e);
                success = false;
            }
            return success;
        }

        @Override
        public void onCancelled() {
            showProgress(false);
        }

        @Override
        public void onPostExecute(final Boolean success) {
            // Without a response there is nothing to show next; restore the form
            if (!success) {
                showProgress(false);
                return;
            }
            Intent intent;
            // When the reply asks for the confirmation tile, that screen gets the whole reply
            // under the "Compliance" key; otherwise resolveTileIntent is given this class name to
            // pick the next tile.
            if (compliance.getShowRomKneeExtensionConfirmationTile()) {
                intent = new Intent(RomKneeExtensionTileActivity.this,
                        RomKneeExtensionConfirmationTileActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes activities above the target if it is already in
                // the task, and finish closes this screen so Back does not return to a submitted
                // form.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Compliance", compliance);
                startActivity(intent);
                RomKneeExtensionTileActivity.this.finish();
            } else {
                intent = resolveTileIntent(RomKneeExtensionTileActivity.class.getName());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                RomKneeExtensionTileActivity.this.finish();
            }
        }
    }
}
