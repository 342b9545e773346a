/*
 * Runs the camera work on a background HandlerThread that exists only between onResume and
 * onPause. The camera opens once the TextureView's surface is ready, then a preview-only capture
 * session is built. A tap on the button rebuilds the session with the MediaRecorder's surface
 * added. Stopping hands the file path to VideoRecordActivity and replaces this fragment with a
 * playback fragment. onPause closes the session, the camera and the recorder before it quits the
 * thread.
 */
package com.evnetor.android.fragment;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.base.core.util.VideoExtras;
import app.ui.listeners2.RecordingSessionCallback;
import app.ui.listeners2.VideoSessionCallback;

import com.evnetor.android.R;
import com.evnetor.android.activity.VideoRecordActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.logging.Logger;

/**
 * Camera2 preview with a record button. Recording goes through MediaRecorder into a file under the
 * app's external Movies folder; when it stops, the file is shown in VideoPlaybackFragment.
 */
public class VideoRecordFragment extends Fragment implements View.OnClickListener {

    public interface VideoRecordCallback {
        void attachListener(Fragment fragment);
    }

    /**
     * Read only in stopRecording, to hand the playback fragment to the host.
     */
    public VideoRecordCallback listener;
    public TextureView textureView;
    public Button recordButton;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder previewBuilder;
    public Size videoSize;
    /**
     * Degrees taken from the camera characteristics, or 0 when none are reported; used as the
     * recorder's orientation hint.
     */
    public int sensorOrientation;
    public MediaRecorder mediaRecorder;
    /**
     * onClick branches on this flag, and stopRecording clears it.
     */
    public boolean isRecording;
    /**
     * Set by setUpMediaRecorder; stopRecording hands it to the activity and then clears it.
     */
    public String nextVideoPath;
    /**
     * Session and repeating-request callbacks run on this handler. It is null outside the resumed
     * state.
     */
    public Handler backgroundHandler;
    public HandlerThread backgroundThread;

    /**
     * Installed by onResume only when the surface is not yet available.
     */
    public final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    public final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            cameraDevice = camera;
            // The preview starts as soon as the device opens.
            startPreviewSession();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // Setting the field to null makes later preview and record calls return early.
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            camera.close();
            cameraDevice = null;
            // getActivity is null once the fragment is detached, and then nothing is finished.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that implements the callback is given this fragment.
        if (context instanceof VideoRecordCallback) {
            ((VideoRecordCallback) context).attachListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_record, container, false);
        textureView = rootView.findViewById(R.id.texture);
        recordButton = rootView.findViewById(R.id.video);
        recordButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The thread is started before openCamera, because the sessions it leads to are created
        // with backgroundHandler.
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        // The surface is already available when the fragment resumes with its view intact;
        // otherwise the listener opens the camera later.
        if (textureView.isAvailable()) {
            openCamera();
        } else {
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    @Override
    public void onPause() {
        // The camera is closed before the thread quits, because its session delivers callbacks on
        // backgroundHandler.
        closeCamera();
        backgroundThread.quitSafely();
        backgroundThread = null;
        backgroundHandler = null;
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if (isRecording) {
            stopRecording();
        } else {
            startRecording();
        }
    }

    /**
     * Opens the first camera the system lists, with a video size of at most 1080 pixels wide.
     */
    public void openCamera() {
        CameraManager manager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] cameraIds = manager.getCameraIdList();
            // With no cameras listed, nothing opens and no preview ever starts.
            if (cameraIds.length == 0) {
                return;
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraIds[0]);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            sensorOrientation = orientation == null ? 0 : orientation;
            // 640 by 480 is the fallback when the map is null or no size is 1080 pixels wide or
            // less.
            videoSize = new Size(640, 480);
            if (map != null) {
                // The first listed size that fits wins, in the map's own order. For example, from
                // 1920x1080, 1280x720 and 640x480, the 1920 width is too wide, so 1280x720 is
                // chosen.
                for (Size size : map.getOutputSizes(MediaRecorder.class)) {
                    if (size.getWidth() <= 1080) {
                        videoSize = size;
                        break;
                    }
                }
            }
            // A new recorder is needed on every open, because closeCamera releases the old one.
            mediaRecorder = new MediaRecorder();
            // A null handler delivers stateCallback on the calling thread's looper, which here is
            // the main thread.
            manager.openCamera(cameraIds[0], stateCallback, null);
        } catch (CameraAccessException | SecurityException ex) {
            Logger.error(ex);
        }
    }

    public void closeCamera() {
        // The session is closed before the device it belongs to.
        closeSession();
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    public void closeSession() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
    }

    /**
     * A preview-only session; VideoSessionCallback starts the repeating preview when it is ready.
     */
    public void startPreviewSession() {
        // Does nothing until the device has opened and the surface exists.
        if (cameraDevice == null || !textureView.isAvailable()) {
            return;
        }
        try {
            // Any earlier session is closed before a new one replaces it.
            closeSession();
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // The buffer size matches videoSize, so preview frames have the recording's
            // dimensions.
            texture.setDefaultBufferSize(videoSize.getWidth(), videoSize.getHeight());
            // previewBuilder is replaced for every session, and startPreview always uses the
            // newest one.
            previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            Surface previewSurface = new Surface(texture);
            previewBuilder.addTarget(previewSurface);
            cameraDevice.createCaptureSession(Collections.singletonList(previewSurface),
                    new VideoSessionCallback(this), backgroundHandler);
        } catch (CameraAccessException ex) {
            Logger.error(ex);
        }
    }

    /**
     * Repeats the fragment's current request on its current session.
     */
    public static void startPreview(VideoRecordFragment fragment) {
        // Returns early when the camera is closed or no session is set.
        if (fragment.cameraDevice == null || fragment.captureSession == null) {
            return;
        }
        try {
            fragment.previewBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            // The request repeats until the session is closed or replaced. No capture callback is
            // given.
            fragment.captureSession.setRepeatingRequest(fragment.previewBuilder.build(), null, fragment.backgroundHandler);
        } catch (CameraAccessException ex) {
            Logger.error(ex);
        }
    }

    /**
     * A session feeding both the preview and the recorder; RecordingSessionCallback starts the
     * recorder when it is ready.
     */
    public void startRecording() {
        if (cameraDevice == null || !textureView.isAvailable()) {
            return;
        }
        try {
            closeSession();
            // Must come before mediaRecorder.getSurface, because the recorder's surface exists
            // only after prepare.
            setUpMediaRecorder();
            SurfaceTexture texture = textureView.getSurfaceTexture();
            texture.setDefaultBufferSize(videoSize.getWidth(), videoSize.getHeight());
            // The combined request uses the record template, not the preview one.
            previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            List<Surface> surfaces = new ArrayList<>();
            Surface previewSurface = new Surface(texture);
            surfaces.add(previewSurface);
            previewBuilder.addTarget(previewSurface);
            Surface recorderSurface = mediaRecorder.getSurface();
            surfaces.add(recorderSurface);
            // Both surfaces are targets, so every frame reaches the screen and the recorder.
            previewBuilder.addTarget(recorderSurface);
            cameraDevice.createCaptureSession(surfaces, new RecordingSessionCallback(this), backgroundHandler);
        } catch (CameraAccessException | IOException ex) {
            Logger.error(ex);
        }
    }

    public void setUpMediaRecorder() throws IOException {
        File dir = getActivity().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // Each recording gets a new file, VID_ followed by the current milliseconds and .mp4, in
        // the app's external Movies folder.
        nextVideoPath = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        // Order matters to MediaRecorder: sources come before the output format, the format comes
        // before the file and encoders, and prepare comes last. A call out of order throws
        // IllegalStateException.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(nextVideoPath);
        // 2,000,000 bits per second, that is 2 Mbit/s, at 30 frames per second.
        mediaRecorder.setVideoEncodingBitRate(2000000);
        mediaRecorder.setVideoFrameRate(30);
        mediaRecorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // A sensor orientation of 90, for example, is written into the file so that players rotate
        // the video by 90 degrees.
        mediaRecorder.setOrientationHint(sensorOrientation);
        mediaRecorder.prepare();
    }

    /**
     * Stops the recorder and shows the file in VideoPlaybackFragment, on the back stack so that
     * retry returns here.
     */
    public void stopRecording() {
        // The flag and the button label are reset before the recorder stops.
        isRecording = false;
        recordButton.setText(R.string.record);
        // The session is closed first, so the camera stops feeding the recorder's surface before
        // stop.
        closeSession();
        mediaRecorder.stop();
        // reset returns the recorder to its initial state, so setUpMediaRecorder can configure it
        // again for the next recording without reopening the camera.
        mediaRecorder.reset();

        // The host must be a VideoRecordActivity, otherwise the cast fails.
        VideoRecordActivity activity = (VideoRecordActivity) getActivity();
        activity.videoPath = nextVideoPath;
        nextVideoPath = null;

        VideoPlaybackFragment playbackFragment = new VideoPlaybackFragment();
        Bundle args = new Bundle();
        args.putString(VideoExtras.VIDEO_PATH, activity.videoPath);
        playbackFragment.setArguments(args);
        // listener must already be assigned when a recording stops, or this call fails.
        listener.attachListener(playbackFragment);
        activity.playbackFragment = playbackFragment;
        // The fragment is tagged "VideoPlaybackFragment" and added to the back stack, so going
        // back pops the playback fragment and returns to recording.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, playbackFragment, "VideoPlaybackFragment")
                .addToBackStack(null)
                .commit();
    }
}
