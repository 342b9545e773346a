/*
 * Binds VideoPlaybackFragment's views by hand: it finds the required VideoView and attaches
 * debounced click handlers to the send and retry buttons. Send returns the video path to
 * VideoRecordActivity with RESULT_OK and finishes it. Retry deletes the file and pops back to
 * recording. unbind releases nothing.
 */
package com.evnetor.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import app.base.core.util.VideoExtras;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnetor.android.R;
import com.evnetor.android.activity.VideoRecordActivity;

public class VideoPlaybackFragment_ViewBinding implements Unbinder {
  public VideoPlaybackFragment_ViewBinding(final VideoPlaybackFragment target, View source) {
    // findRequiredViewAsType throws if the layout lacks this view or it is of another type.
    target.myVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'myVideoView'", VideoView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_send, "method 'confirmVideo'");
    // A debounced listener ignores a second click that arrives before the first has been handled,
    // so the result is set and the activity finished only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Return the recorded video path to the calling activity
        VideoRecordActivity activity = (VideoRecordActivity) target.listener;
        Intent intent = new Intent();
        intent.putExtra(VideoExtras.VIDEO_PATH, target.videoPath);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // Clears the activity's reference to this fragment once the result has been sent.
        activity.playbackFragment = null;
      }
    });
    view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Discard the recording and go back to recording
        VideoRecordActivity activity = (VideoRecordActivity) target.listener;
        // The file is deleted before the back stack is popped, so the discarded recording is not
        // left on disk.
        VideoExtras.deleteVideoFile(target.videoPath);
        activity.getSupportFragmentManager().popBackStack();
        activity.playbackFragment = null;
      }
    });
  }

  @Override
  public void unbind() {
  }
}
