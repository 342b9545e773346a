/*
 * Switches the resource screen's activity into or out of fullscreen when the helper reports a
 * change. Leaving fullscreen undoes each step of entering it: the orientation goes back to the
 * user's choice, the fullscreen and keep-screen-on window flags are cleared, and the system UI
 * flags are reset.
 */
package app.ui.listeners2;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;

import com.evnetor.android.fragment.ResourceFragment;

import app.media.FullscreenHelper;

public final class FullscreenCallback implements FullscreenHelper.FullscreenListener {
    public final ResourceFragment fragment;

    public FullscreenCallback(ResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFullscreenChanged(boolean fullscreen) {
        // Entering fullscreen forces landscape, hides the status bar and keeps the screen on
        // (FLAG_KEEP_SCREEN_ON, cleared below).
        if (fullscreen) {
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            WindowManager.LayoutParams attrs = fragment.getActivity().getWindow().getAttributes();
            // Using |= adds these flags while keeping any other window flags that are already set.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            // The attributes are changed on the copy returned by getAttributes, so they only take
            // effect once they are set back on the window.
            fragment.getActivity().getWindow().setAttributes(attrs);
            View decorView = fragment.getActivity().getWindow().getDecorView();
            // LOW_PROFILE dims the system bars rather than hiding them.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            WindowManager.LayoutParams attrs = fragment.getActivity().getWindow().getAttributes();
            // Using &= with the complement clears only these two flags and leaves the other flags
            // unchanged.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            fragment.getActivity().getWindow().setAttributes(attrs);
            View decorView = fragment.getActivity().getWindow().getDecorView();
            // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every system UI flag, including
            // LOW_PROFILE.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

    }
}
