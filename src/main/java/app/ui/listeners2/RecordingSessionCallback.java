/*
 * The capture-session callback used when recording starts. Once the session is configured, it
 * stores the session on the fragment, starts the preview, and then, on the UI thread, switches the
 * button to stop, marks recording as started and starts the media recorder. A failed configuration
 * only shows a short toast.
 */
package app.ui.listeners2;

import android.hardware.camera2.CameraCaptureSession;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.evnetor.android.R;
import com.evnetor.android.fragment.VideoRecordFragment;

public class RecordingSessionCallback extends CameraCaptureSession.StateCallback {
    public final VideoRecordFragment fragment;

    public RecordingSessionCallback(VideoRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        fragment.captureSession = session;
        VideoRecordFragment.startPreview(fragment);

        FragmentActivity activity = fragment.getActivity();
        // The recorder starts only while the fragment still has an activity, and not once the
        // screen's pause has released the recorder.
        if (null == activity) {
            return;
        }
        // Camera callbacks can arrive off the main thread, while the button text must be changed
        // on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fragment.mediaRecorder == null) {
                    return;
                }
                fragment.recordButton.setText(R.string.stop);

                // isRecording is set before start() so the fragment sees the recording state as
                // soon as the recorder runs.
                fragment.isRecording = true;
                // Start recording
                fragment.mediaRecorder.start();
            }
        });
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        FragmentActivity activity = fragment.getActivity();
        // The toast needs an attached activity, so a failure after the fragment detaches is
        // silently dropped.
        if (null != activity) {
            Toast.makeText(activity, "Failed", Toast.LENGTH_SHORT).show();
        }
    }
}
