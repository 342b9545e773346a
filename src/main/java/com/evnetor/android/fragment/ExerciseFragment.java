/*
 * Shows one exercise prescription, chosen by index from the fragment arguments, as text fields
 * beneath a WebView that plays its video. onCreate picks the prescription, and onCreateView fills
 * the views, sets a FullscreenHelper as the WebView's chrome client, loads the video and applies
 * the current orientation. applyOrientation, also run on every configuration change, makes the
 * video fill the screen in landscape and hides the toolbar, system bars and details, and restores
 * a 16:9 strip and those views in portrait. The WebView is paused and resumed along with the
 * fragment.
 */
package com.evnetor.android.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.model.get_case.Prescription;
import com.evnetor.android.view.VideoEnabledWebView;

import app.media.FullscreenHelper;

import util.logging.Logger;

import java.util.ArrayList;

public class ExerciseFragment extends BaseFragment {
    /**
     * Kept so applyOrientation can look the WebView up again after creation.
     */
    public View rootView;
    @BindView(R.id.exercise_details)
    public ScrollView mExerciseDetails;
    @BindView(R.id.webview)
    public VideoEnabledWebView webView;
    public Prescription prescription;
    /**
     * Activity-owned views captured in onCreateView; applyOrientation uses both, so it must not
     * run before then.
     */
    public Toolbar toolbar;
    public View decorView;
    public FullscreenHelper videoChromeClient;

    /**
     * Acts only on landscape and portrait; any other orientation value leaves layout and system UI
     * as they are.
     */
    public void applyOrientation(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                webView = (VideoEnabledWebView) rootView.findViewById(R.id.webview);


                int displayWidth = getActivity().getBaseContext().getResources().getDisplayMetrics().widthPixels;

                int height = Math.round((displayWidth * 9 )/ 16);

                // Both dimensions match the parent, so the video takes the whole screen in
                // landscape.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                webView.setLayoutParams(params);

                // Hide the status bar
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                // Toolbar and details are hidden so only the video remains; the portrait branch
                // makes them visible again.
                toolbar.setVisibility(View.GONE);
                mExerciseDetails.setVisibility(View.GONE);

                break;
            case Configuration.ORIENTATION_PORTRAIT:
                webView = (VideoEnabledWebView) rootView.findViewById(R.id.webview);

                int displayWidthPort = getActivity().getBaseContext().getResources().getDisplayMetrics().widthPixels;

                // A 16:9 strip from the screen width, in integer arithmetic: a 1080 px wide screen
                // gives 1080 * 9 / 16 = 9720 / 16 = 607 px, the fraction dropped before rounding.
                int heightPort = Math.round((displayWidthPort * 9 )/ 16);
                webView.getLayoutParams().height = heightPort;

                LinearLayout.LayoutParams paramsPort = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, heightPort);
                webView.setLayoutParams(paramsPort);

                // Clearing the flags brings back the status and navigation bars hidden in
                // landscape.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                mExerciseDetails.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs the same layout switch as at creation whenever the activity hands a new
        // configuration to the fragment.
        applyOrientation(newConfig.orientation);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // getInt yields 0 when the key is absent, so the first prescription is taken by
            // default; an index past the end of the list throws.
            Integer index = args.getInt("section_number");
            ArrayList<Prescription> prescriptions = args.getParcelableArrayList("prescriptions");
            // The fragment therefore needs both arguments: with either missing, prescription stays
            // null and onCreateView's first read of it throws.
            if (prescriptions != null)
                prescription = prescriptions.get(index);
        }
    }

    public ExerciseFragment() {
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_exercise, container, false);
        // Binding fills webView and mExerciseDetails, which the steps below and applyOrientation
        // use, so it must come first.
        ButterKnife.bind(this, rootView);

        toolbar = (Toolbar)getActivity().findViewById(R.id.toolbar);
        decorView = getActivity().getWindow().getDecorView();

        RelativeLayout note = (RelativeLayout) rootView.findViewById(R.id.note);
        // An empty or null note hides the whole note block; the text is still set below.
        if (TextUtils.isEmpty(prescription.getNote())) {
            note.setVisibility(View.GONE);
        }
        TextView tvNote = (TextView) rootView.findViewById(R.id.prescription_note);
        tvNote.setText(prescription.getNote());

        TextView textView = (TextView) rootView.findViewById(R.id.prescription_title);
        textView.setText(prescription.getName());
        textView = (TextView) rootView.findViewById(R.id.prescription_purpose);
        textView.setText(prescription.getPurpose());
        textView = (TextView) rootView.findViewById(R.id.prescription_description);
        textView.setText(Html.fromHtml(prescription.getDescription(), Html.FROM_HTML_MODE_LEGACY));

        textView = (TextView) rootView.findViewById(R.id.session_value);
        String session = prescription.getSessions();
        // Each count shows at most two characters: "120" appears as "12", while "8" is shown
        // unchanged. The getters must not return null, since length() is called on each.
        textView.setText(session.length() > 2 ? session.substring(0, 2) : session);
        textView = (TextView) rootView.findViewById(R.id.sets_value);
        String sets = prescription.getSets();
        textView.setText(sets.length() > 2 ? sets.substring(0, 2) : sets);
        textView = (TextView) rootView.findViewById(R.id.reps_value);
        String reps = prescription.getReps();
        textView.setText(reps.length() > 2 ? reps.substring(0, 2) : reps);
        textView = (TextView) rootView.findViewById(R.id.hold_value);
        String hold = prescription.getHold();
        textView.setText(hold.length() > 2 ? hold.substring(0, 2) : hold);
        textView = (TextView) rootView.findViewById(R.id.resist_value);
        String resistance = prescription.getResistance();
        textView.setText(resistance.length() > 2 ? resistance.substring(0, 2) : resistance);

        int displayWidth = getResources().getDisplayMetrics().widthPixels;

        // Sets the initial 16:9 height before the orientation is applied below, which may then
        // replace it.
        int height = Math.round((displayWidth * 9 )/ 16);
        webView.getLayoutParams().height = height;

        View nonVideoLayout = rootView.findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) rootView.findViewById(R.id.videoLayout);
        View loadingView = getBaseActivity().getLayoutInflater().inflate(R.layout.view_loading_video, null);

        // The helper receives both layouts, the loading view and the WebView; its
        // onProgressChanged override does nothing with progress updates.
        videoChromeClient = new FullscreenHelper(nonVideoLayout, videoLayout, loadingView, webView)
        {
            @Override
            public void onProgressChanged(WebView view, int progress)
            {
            }
        };

        videoChromeClient.fullscreenListener = new FullscreenHelper.FullscreenListener() {
            @Override
            public void onFullscreenChanged(boolean enabled) {
                // Entering fullscreen locks landscape, ORs in the fullscreen and keep-screen-on
                // window flags and dims the system bars to low profile; leaving hands orientation
                // back to the user, clears both flags with AND-NOT and shows the system UI again.
                if (enabled) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    // setAttributes is what applies the edited flags to the window.
                    getActivity().getWindow().setAttributes(attrs);

                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getActivity().getWindow().setAttributes(attrs);

                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        };

        webView.setWebChromeClient(videoChromeClient);
        // The video address is the WISTIA_URL string resource followed by the prescription's
        // Wistia id.
        webView.loadUrl(getResources().getString(R.string.WISTIA_URL) +
                prescription.getWistiaId());

        Configuration config = getResources().getConfiguration();

        // Applied after the views and toolbar are set up, so the first layout matches the
        // orientation the fragment was created in.
        applyOrientation(config.orientation);

        // The listener ignores every change.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
            }
        });

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // WebView.onPause is looked up and invoked by reflection; any failure, including a
            // null webView, is caught and logged rather than escaping onPause.
            Class
                    .forName("android.webkit.WebView")
                    .getMethod("onPause", (Class[]) null)
                    .invoke(webView, (Object[]) null);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes what onPause paused when the user comes back to the screen.
        webView.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The window outlives this view, so its listener must not keep the fragment.
        decorView.setOnSystemUiVisibilityChangeListener(null);
    }
}
