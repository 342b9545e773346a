/*
 * Inflates the profile layout, sets the activity title when attached, and on each resume fills in
 * the patient's name and avatar and the case's goal text from ForceApp. The update button does
 * nothing more than start RecoveryGoalActivity. When ForceApp cannot supply the patient or the
 * case, the error is logged and the user is sent back to SplashActivity.
 */
package com.evnetor.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evnetor.android.R;
import com.evnetor.android.activity.MainActivity;
import com.evnetor.android.activity.RecoveryGoalActivity;
import com.evnetor.android.activity.SplashActivity;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.exception.ForceDataException;
import com.evnetor.android.model.get_patient.Case;
import com.evnetor.android.model.get_patient.Patient;
import com.evnetor.android.view.AvatarView;
import com.squareup.picasso.Picasso;

import app.common.ui.util.AvatarTransform;

import timber.log.Timber;

/**
 * The patient's name and avatar and the case's recovery goal, with a button that opens
 * RecoveryGoalActivity to change the goal.
 */
public class ProfileFragment extends BaseFragment {

    public View rootView;
    public TextView goalText;

    public ProfileFragment() {
    }

    @Override
    public void onAttach(Context context) {
        // The host must be a MainActivity, otherwise the cast below fails. The title is the one
        // for the profile drawer position.
        super.onAttach(context);
        ((MainActivity) context).setTitleForPosition(getResources().getInteger(R.integer.navigation_drawer_profile_position));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        // rootView and goalText are kept in fields because onResume, which runs after this method,
        // fills them.
        goalText = (TextView) rootView.findViewById(R.id.profile_recovery_goal);

        Button updateGoal = (Button) rootView.findViewById(R.id.profile_update_recovery_goal);
        updateGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseActivity(), RecoveryGoalActivity.class));
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Filled on every resume, so a goal saved in RecoveryGoalActivity shows on return.
        try {
            Patient patient = ForceApp.getPatient();
            Case currentCase = ForceApp.getCase();

            ((TextView) rootView.findViewById(R.id.profile_name)).setText(patient.getFullName());

            AvatarView avatar = (AvatarView) rootView.findViewById(R.id.avatar);
            // With an empty or null URL, Picasso is not called and the avatar keeps the image from
            // the layout.
            if (!TextUtils.isEmpty(patient.getAvatarUrl())) {
                Picasso.get().load(patient.getAvatarUrl())
                        .placeholder(R.drawable.default_avatar_circle)
                        .transform(new AvatarTransform())
                        .into(avatar.getAvatarImage());
            }

            // An empty or null goal shows the profile_no_recovery_goal text instead.
            goalText.setText(TextUtils.isEmpty(currentCase.getGoalText())
                    ? getString(R.string.profile_no_recovery_goal) : currentCase.getGoalText());
        } catch (ForceDataException e) {
            Timber.e(e);
            // CLEAR_TOP removes any activities above an existing SplashActivity in the task, and
            // finish closes this activity too.
            Intent intent = new Intent(getBaseActivity(), SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
        }
    }
}
