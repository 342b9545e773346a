/*
 * Base for the app's fragments: on creation it opens private shared preferences named by the TAG
 * string resource and gets a Firebase Analytics instance for the host activity, and each resume
 * logs a screen_view event named after the concrete subclass. The host activity must be a
 * BaseActivity.
 */
package com.evnetor.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evnetor.android.R;
import com.evnetor.android.activity.BaseActivity;
import com.evnetor.android.application.ForceApp;
import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class BaseFragment extends Fragment {
    public FirebaseAnalytics analytics;
    public Bundle screenParams;
    public Activity activity;
    public SharedPreferences preferences;
    /**
     * Static, so it is shared by every fragment and rewritten on each onCreate.
     */
    public static String prefsName;

    public BaseFragment() {
    }

    /**
     * Casts the host, so any other activity type fails with ClassCastException, including inside
     * onCreate.
     */
    public BaseActivity getBaseActivity() {
        return ((BaseActivity) getActivity());
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsName = getResources().getString(R.string.TAG);
        ForceApp app = (ForceApp) getBaseActivity().getApplication();

        preferences = getBaseActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        activity = getActivity();
        // Analytics stays null when no activity is attached, and onResume then skips logging.
        if (activity != null)
            analytics = FirebaseAnalytics.getInstance(activity);
    }

    @Override public void onResume() {
        super.onResume();
        if (analytics != null) {
            screenParams = new Bundle();
            // what's the name of the current screen?
            screenParams.putString("screen_class", this.getClass().getSimpleName());
            analytics.logEvent("screen_view", screenParams);
        }
    }
}
