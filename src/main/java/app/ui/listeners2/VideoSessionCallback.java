/*
 * The capture-session callback used for preview only. On success it stores the session on the
 * fragment and starts the preview without touching the recorder. On failure it shows a short
 * toast, but only while the fragment still has an activity.
 */
package app.ui.listeners2;

import android.hardware.camera2.CameraCaptureSession;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.evnetor.android.fragment.VideoRecordFragment;

public class VideoSessionCallback extends CameraCaptureSession.StateCallback {
    public final VideoRecordFragment fragment;

    public VideoSessionCallback(VideoRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        fragment.captureSession = session;
        VideoRecordFragment.startPreview(fragment);
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        FragmentActivity activity = fragment.getActivity();
        if (null != activity) {
            Toast.makeText(activity, "Failed", Toast.LENGTH_SHORT).show();
        }
    }
}
