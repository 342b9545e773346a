/*
 * Lets the user pick a shoulder flexion angle from seven buttons (0 to 180 in steps of 30),
 * highlights the chosen button and shows a matching image, then sends the choice to the server
 * from a background task. The chosen angle lives in selectedDegree, which the click handlers write
 * and RegisterComplianceTask reads on its worker thread. While the task runs, showProgress swaps
 * the form for a progress view. Once a compliance result arrives, its flag picks either the
 * confirmation tile or the tile chosen by resolveTileIntent, and this activity finishes; without a
 * result the form is shown again.
 */
package com.evnetor.android.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.evnetor.android.model.register_rom_shoulder_flexion.Compliance;

import app.ui.listeners.ShoulderFlexionDialogListener;

/**
 * showToast and resolveTileIntent are inherited from BaseActivity and are not defined in this
 * class.
 */
public class RomShoulderFlexionTileActivity extends BaseActivity {

	/**
	 * The view fields are filled by ButterKnife.bind in onCreate and stay null before that call.
	 */
	@BindView(R.id.top_text) public TextView mTopTextView;
	@BindView(R.id.degree_0_button) public Button mDegree0Button;
	@BindView(R.id.degree_30_button) public Button mDegree30Button;
	@BindView(R.id.degree_60_button) public Button mDegree60Button;
	@BindView(R.id.degree_90_button) public Button mDegree90Button;
	@BindView(R.id.degree_120_button) public Button mDegree120Button;
	@BindView(R.id.degree_150_button) public Button mDegree150Button;
	@BindView(R.id.degree_180_button) public Button mDegree180Button;
	@BindView(R.id.center_image) public ImageView mCenterImage;
	@BindView(R.id.positive_button) public Button mPositiveButton;
	@BindView(R.id.progress) public View mProgressView;
	@BindView(R.id.content) public View mContentView;

	/**
	 * Stays null until a degree button is clicked, and the positive button refuses to submit while
	 * it is null. It holds the button's label as a string ("0" through "180"), which is sent
	 * unchanged as the registered value.
	 */
	public String selectedDegree = null;
	/**
	 * Points to the most recent task; each submit replaces it with a new instance.
	 */
	public RegisterComplianceTask registerTask = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_rom_shoulder_flexion);
		// Must follow setContentView, because the views are looked up in the decor view; binding
		// earlier would leave the fields null, and the listener setup below would throw.
		ButterKnife.bind(this, getWindow().getDecorView());

		// The trailing space is replaced by the info icon
		String topText = getResources().getString(R.string.rom_shoulder_flexion_tile_top_text)+"  ";
		SpannableString ss =  new SpannableString(topText);
		ImageSpan span = new ImageSpan(this, R.drawable.ic_info);
		// The span covers only the last character, [length-1, length). For a text "Abc", topText
		// becomes "Abc  " with length 5, so the icon replaces index 4 and the space at index 3
		// stays as a gap between the text and the icon.
		ss.setSpan(span, topText.length()-1, topText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		mTopTextView.setText(ss);
		// The listener is on the whole text view, so tapping the text as well as the icon opens
		// the dialog.
		mTopTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// What the dialog's OK button does is defined in ShoulderFlexionDialogListener;
				// the builder only wires it in.
				ShoulderFlexionDialogListener shoulderFlexionDialogListener = new ShoulderFlexionDialogListener(RomShoulderFlexionTileActivity.this);
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RomShoulderFlexionTileActivity.this);
				dialogBuilder.setTitle("Info");
				dialogBuilder.setMessage(getResources().getString(R.string.rom_shoulder_flexion_tile_top_text_info));
				dialogBuilder.setPositiveButton("OK", shoulderFlexionDialogListener);
				dialogBuilder.show();
			}
		});

		// All seven degree handlers follow one pattern: set selectedDegree, fill their own button
		// with the accent colour and white text, and reset the other six to the thin gray border
		// and black text. A new button has to be reset in every handler, or two buttons can look
		// selected at once.
		mDegree0Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedDegree = "0";
				// setBackgroundColor replaces the border drawable on the selected button; the
				// other handlers bring the border back with setBackground.
				mDegree0Button.setBackgroundColor(getColor(R.color.accent));
				mDegree0Button.setTextColor(getColor(R.color.color_white));
				mDegree30Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree30Button.setTextColor(getColor(R.color.color_black));
				mDegree60Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree60Button.setTextColor(getColor(R.color.color_black));
				mDegree90Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree90Button.setTextColor(getColor(R.color.color_black));
				mDegree120Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree120Button.setTextColor(getColor(R.color.color_black));
				mDegree150Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree150Button.setTextColor(getColor(R.color.color_black));
				mDegree180Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree180Button.setTextColor(getColor(R.color.color_black));
				// Each handler shows the image whose resource name ends in the same angle as
				// selectedDegree.
				mCenterImage.setImageDrawable(getDrawable(R.drawable.rom_shoulder_flexion_0));
			}
		});

		mDegree30Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedDegree = "30";
				mDegree0Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree0Button.setTextColor(getColor(R.color.color_black));
				mDegree30Button.setBackgroundColor(getColor(R.color.accent));
				mDegree30Button.setTextColor(getColor(R.color.color_white));
				mDegree60Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree60Button.setTextColor(getColor(R.color.color_black));
				mDegree90Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree90Button.setTextColor(getColor(R.color.color_black));
				mDegree120Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree120Button.setTextColor(getColor(R.color.color_black));
				mDegree150Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree150Button.setTextColor(getColor(R.color.color_black));
				mDegree180Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree180Button.setTextColor(getColor(R.color.color_black));
				mCenterImage.setImageDrawable(getDrawable(R.drawable.rom_shoulder_flexion_30));
			}
		});

		mDegree60Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedDegree = "60";
				mDegree0Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree0Button.setTextColor(getColor(R.color.color_black));
				mDegree30Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree30Button.setTextColor(getColor(R.color.color_black));
				mDegree60Button.setBackgroundColor(getColor(R.color.accent));
				mDegree60Button.setTextColor(getColor(R.color.color_white));
				mDegree90Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree90Button.setTextColor(getColor(R.color.color_black));
				mDegree120Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree120Button.setTextColor(getColor(R.color.color_black));
				mDegree150Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree150Button.setTextColor(getColor(R.color.color_black));
				mDegree180Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree180Button.setTextColor(getColor(R.color.color_black));
				mCenterImage.setImageDrawable(getDrawable(R.drawable.rom_shoulder_flexion_60));
			}
		});

		mDegree90Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedDegree = "90";
				mDegree0Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree0Button.setTextColor(getColor(R.color.color_black));
				mDegree30Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree30Button.setTextColor(getColor(R.color.color_black));
				mDegree60Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree60Button.setTextColor(getColor(R.color.color_black));
				mDegree90Button.setBackgroundColor(getColor(R.color.accent));
				mDegree90Button.setTextColor(getColor(R.color.color_white));
				mDegree120Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree120Button.setTextColor(getColor(R.color.color_black));
				mDegree150Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree150Button.setTextColor(getColor(R.color.color_black));
				mDegree180Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree180Button.setTextColor(getColor(R.color.color_black));
				mCenterImage.setImageDrawable(getDrawable(R.drawable.rom_shoulder_flexion_90));
			}
		});

		mDegree120Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedDegree = "120";
				mDegree0Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree0Button.setTextColor(getColor(R.color.color_black));
				mDegree30Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree30Button.setTextColor(getColor(R.color.color_black));
				mDegree60Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree60Button.setTextColor(getColor(R.color.color_black));
				mDegree90Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree90Button.setTextColor(getColor(R.color.color_black));
				mDegree120Button.setBackgroundColor(getColor(R.color.accent));
				mDegree120Button.setTextColor(getColor(R.color.color_white));
				mDegree150Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree150Button.setTextColor(getColor(R.color.color_black));
				mDegree180Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree180Button.setTextColor(getColor(R.color.color_black));
				mCenterImage.setImageDrawable(getDrawable(R.drawable.rom_shoulder_flexion_120));
			}
		});

		mDegree150Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedDegree = "150";
				mDegree0Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree0Button.setTextColor(getColor(R.color.color_black));
				mDegree30Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree30Button.setTextColor(getColor(R.color.color_black));
				mDegree60Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree60Button.setTextColor(getColor(R.color.color_black));
				mDegree90Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree90Button.setTextColor(getColor(R.color.color_black));
				mDegree120Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree120Button.setTextColor(getColor(R.color.color_black));
				mDegree150Button.setBackgroundColor(getColor(R.color.accent));
				mDegree150Button.setTextColor(getColor(R.color.color_white));
				mDegree180Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree180Button.setTextColor(getColor(R.color.color_black));
				mCenterImage.setImageDrawable(getDrawable(R.drawable.rom_shoulder_flexion_150));
			}
		});

		mDegree180Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedDegree = "180";
				mDegree0Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree0Button.setTextColor(getColor(R.color.color_black));
				mDegree30Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree30Button.setTextColor(getColor(R.color.color_black));
				mDegree60Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree60Button.setTextColor(getColor(R.color.color_black));
				mDegree90Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree90Button.setTextColor(getColor(R.color.color_black));
				mDegree120Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree120Button.setTextColor(getColor(R.color.color_black));
				mDegree150Button.setBackground(getDrawable(R.drawable.border_thin_gray));
				mDegree150Button.setTextColor(getColor(R.color.color_black));
				mDegree180Button.setBackgroundColor(getColor(R.color.accent));
				mDegree180Button.setTextColor(getColor(R.color.color_white));
				mCenterImage.setImageDrawable(getDrawable(R.drawable.rom_shoulder_flexion_180));
			}
		});

		mPositiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guards the submit, so the task never runs with a null degree.
				if (selectedDegree != null) {
					// Hiding the content also hides this button, so it cannot start a second task
					// while one is running.
					showProgress(true);
					// An AsyncTask instance can run only once, so each submit builds a new task.
					registerTask = new RegisterComplianceTask();
					// The cast picks the varargs form with one null element; doInBackground
					// ignores its arguments.
					registerTask.execute((Void) null);
				} else {
					showToast("Please select a value");
				}
			}
		});
	}

	/**
	 * Crossfades between the form and the progress view; true shows progress, and false brings the
	 * form back.
	 */
	public void showProgress(final boolean inProgress) {
		// The fade length comes from the platform's short animation time resource.
		int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

		// Visibility is set at once and again in onAnimationEnd. When inProgress is true, the
		// content is GONE before its fade to 0 runs, so it vanishes at once; when false, it
		// becomes visible first and then fades in to alpha 1.
		mContentView.setVisibility(inProgress ? View.GONE : View.VISIBLE);
		mContentView.animate().setDuration(shortAnimTime).alpha(inProgress ? 0f : 1f).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mContentView.setVisibility(inProgress ? View.GONE : View.VISIBLE);
			}
		});

		// The progress view mirrors the content view, with the visibility and alpha targets
		// swapped.
		mProgressView.setVisibility(inProgress ? View.VISIBLE : View.GONE);
		mProgressView.animate().setDuration(shortAnimTime).alpha(inProgress ? 1f : 0f).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mProgressView.setVisibility(inProgress ? View.VISIBLE : View.GONE);
			}
		});
	}

	/**
	 * doInBackground runs on a worker thread, while onPostExecute and onCancelled run on the main
	 * thread. As an inner class, the task reads selectedDegree and calls the activity's methods
	 * directly.
	 */
	public class RegisterComplianceTask extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Written on the worker thread and read in onPostExecute; AsyncTask makes the background
		 * result visible to the main-thread callbacks.
		 */
		public Compliance compliance = null;

		@Override
		public Boolean doInBackground(Void... voids) {
			try {
				// Any exception, including one from getCase or getId, ends the task with false
				// and leaves compliance null.
				compliance = ApiClient.getApiInterface().registerRomShoulderFlexion(ForceApp.getCase().getId(), selectedDegree);
				ForceApp.getCompliance().setRomShoulderFlexion(compliance.getRomShoulderFlexion());
			} catch (Exception e) {
				timber.log.Timber.e(e);
				return false;
			}
			// True only when both the request and the copy into ForceApp succeeded.
			return true;
		}

		@Override
		public void onCancelled() {
			showProgress(false);
		}

		@Override
		public void onPostExecute(Boolean isRegistered) {
			// Registration failed: bring the form back instead of crashing
			if (compliance == null) {
				showProgress(false);
				return;
			}
			// The server's reply decides the next screen: the confirmation tile when its flag is
			// set, otherwise the tile resolved for this class.
			if (compliance.getShowRomShoulderFlexionConfirmationTile()) {
				Intent romShoulderFlexionConfirmationTileActivityIntent = new Intent(RomShoulderFlexionTileActivity.this, RomShoulderFlexionConfirmationTileActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP clears any activities above the target if it is already
				// in the back stack.
				romShoulderFlexionConfirmationTileActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The receiver must read the extra under the same "Compliance" key; putExtra
				// accepts the object only because Compliance is a serializable or parcelable type.
				romShoulderFlexionConfirmationTileActivityIntent.putExtra("Compliance", compliance);
				startActivity(romShoulderFlexionConfirmationTileActivityIntent);
				// Finishing removes this screen, so Back from the next screen does not return to
				// the picker.
				finish();
			} else {
				// This class's name is passed so resolveTileIntent can choose the tile that
				// follows this one.
				Intent tileIntent = resolveTileIntent(RomShoulderFlexionTileActivity.class.getName());
				tileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(tileIntent);
				finish();
			}
		}

	}
}
