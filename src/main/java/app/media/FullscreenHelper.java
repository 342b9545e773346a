/*
 * WebChromeClient that moves a web video's fullscreen view into videoLayout while hiding
 * nonVideoLayout. onShowCustomView and onHideCustomView share isVideoFullscreen, videoView and
 * videoViewCallback, and each runs only when that flag is in the opposite state.
 * fullscreenListener, when set, is told after every switch.
 */
package app.media;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.evnetor.android.view.VideoEnabledWebView;

/**
 * Web chrome client that shows a video's fullscreen view in videoLayout in place of
 * nonVideoLayout, and tells fullscreenListener when fullscreen starts and ends.
 */
public class FullscreenHelper extends WebChromeClient {

    public interface FullscreenListener {
        void onFullscreenChanged(boolean fullscreen);
    }

    public View nonVideoLayout;
    public ViewGroup videoLayout;
    public View loadingView;
    public VideoEnabledWebView webView;
    public FullscreenListener fullscreenListener;

    /**
     * Set only between a successful onShowCustomView and its matching onHideCustomView. videoView
     * and videoViewCallback are non-null exactly while this flag is true.
     */
    public boolean isVideoFullscreen;
    public View videoView;
    public CustomViewCallback videoViewCallback;

    public FullscreenHelper(View nonVideoLayout, ViewGroup videoLayout, View loadingView, VideoEnabledWebView webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second request while already fullscreen gives the new view back at once.
        if (isVideoFullscreen) {
            callback.onCustomViewHidden();
            return;
        }
        isVideoFullscreen = true;
        videoView = view;
        videoViewCallback = callback;

        // INVISIBLE rather than GONE keeps the page layout's size while the video covers it.
        nonVideoLayout.setVisibility(View.INVISIBLE);
        videoLayout.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);

        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenChanged(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // A hide without a prior show, or a repeated hide, does nothing.
        if (!isVideoFullscreen) {
            return;
        }
        videoLayout.setVisibility(View.INVISIBLE);
        videoLayout.removeView(videoView);
        nonVideoLayout.setVisibility(View.VISIBLE);

        // The WebView is told its custom view is gone before the references are cleared.
        if (videoViewCallback != null) {
            videoViewCallback.onCustomViewHidden();
        }
        // The state is reset before the listener runs, so a listener that checks isVideoFullscreen
        // sees false.
        isVideoFullscreen = false;
        videoView = null;
        videoViewCallback = null;

        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenChanged(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // The supplied view is made visible each time it is handed out. Without one, the platform
        // default is used, which returns null.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        return super.getVideoLoadingProgressView();
    }
}
