/*
 * Picks one assignment from the parcelable "assignments" list in its arguments, using the
 * "section_number" index. It then shows the assignment's name, its HTML description and its video
 * in a web view. A FullscreenHelper chrome client moves the video between the normal layout and a
 * fullscreen container, and the web view pauses together with the fragment.
 */
package com.evnetor.android.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evnetor.android.R;
import com.evnetor.android.model.get_case.Assignment;
import com.evnetor.android.view.VideoEnabledWebView;

import app.media.FullscreenHelper;
import app.ui.listeners2.FullscreenCallback;

import java.util.ArrayList;

/**
 * One page of ResourcePagedActivity: the assignment's name and description under its Wistia
 * video, which can go fullscreen (FullscreenCallback then turns the screen to landscape).
 */
public class ResourceFragment extends BaseFragment {
    public Assignment assignment;
    public VideoEnabledWebView webView;
    public FullscreenHelper videoChromeClient;

    public ResourceFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments or the list, assignment stays null. onCreateView reads it, so the
        // arguments must carry both keys.
        if (args != null) {
            ArrayList<Assignment> assignments = args.getParcelableArrayList("assignments");
            if (assignments != null) {
                assignment = assignments.get(args.getInt("section_number"));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_resource, container, false);

        TextView titleView = rootView.findViewById(R.id.resource_title);
        titleView.setText(assignment.getName());
        TextView descriptionView = rootView.findViewById(R.id.resource_description);
        // An empty description hides the view; a non-empty one is rendered as HTML with legacy
        // parsing.
        if (TextUtils.isEmpty(assignment.getDescription())) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setText(Html.fromHtml(assignment.getDescription(), Html.FROM_HTML_MODE_LEGACY));
        }

        // The video is 16:9 across the display width.
        webView = rootView.findViewById(R.id.webview);
        // For example, on a 1080-pixel-wide display, 1080 * 9 / 16 in integer arithmetic gives a
        // height of 607 pixels.
        webView.getLayoutParams().height = Math.round((getResources().getDisplayMetrics().widthPixels * 9) / 16);

        View nonVideoLayout = rootView.findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = rootView.findViewById(R.id.videoLayout);
        // The loading view is inflated without a parent and handed to the helper along with both
        // layouts.
        View loadingView = inflater.inflate(R.layout.view_loading_video, null);
        videoChromeClient = new FullscreenHelper(nonVideoLayout, videoLayout, loadingView, webView);
        videoChromeClient.fullscreenListener = new FullscreenCallback(this);
        webView.setWebChromeClient(videoChromeClient);
        // The page URL is R.string.WISTIA_URL with the assignment's Wistia id appended.
        webView.loadUrl(getResources().getString(R.string.WISTIA_URL) + assignment.getWistiaId());

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // webView is null when no view was ever created. Otherwise the WebView's processing pauses
        // while the fragment is not resumed.
        if (webView != null) {
            webView.onPause();
        }
    }
}
