package app.ui.listeners2;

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
        ResourceFragment fragment = this.fragment;
        // Entering fullscreen forces orientation 0, hides the status bar and keeps the screen on
        // (0x80 is FLAG_KEEP_SCREEN_ON, cleared below).
        if (fullscreen) {
            fragment.getActivity().setRequestedOrientation(0);
            WindowManager.LayoutParams attrs = fragment.getActivity().getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= 0x00000080;
            fragment.getActivity().getWindow().setAttributes(attrs);
            View decorView = fragment.getActivity().getWindow().getDecorView();
            decorView.setSystemUiVisibility(1);
        } else {
            // Undoes both window flags set above; any flag added on entry must also be cleared
            // here.
            fragment.getActivity().setRequestedOrientation(2);
            WindowManager.LayoutParams attrs = fragment.getActivity().getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            fragment.getActivity().getWindow().setAttributes(attrs);
            View decorView = fragment.getActivity().getWindow().getDecorView();
            decorView.setSystemUiVisibility(0);
        }

    }
}
