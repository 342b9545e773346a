/*
 * Hosts video recording. On first creation it puts a VideoRecordFragment in the container, and
 * attachListener makes it the listener of the record and playback fragments. videoPath holds the
 * path of the last recording. Pressing back while the fragment tagged VideoPlaybackFragment is
 * found deletes that file, and the path is cleared on every back press before the normal handling
 * runs.
 */
package com.evnetor.android.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.core.util.VideoExtras;

import com.evnetor.android.R;
import com.evnetor.android.fragment.VideoPlaybackFragment;
import com.evnetor.android.fragment.VideoRecordFragment;

import java.util.Objects;

public class VideoRecordActivity extends BaseActivity implements VideoRecordFragment.VideoRecordCallback, VideoPlaybackFragment.VideoPlaybackListener {

    public String videoPath = null;
    public VideoPlaybackFragment playbackFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        // Only on first creation; after recreation the fragment manager restores the fragment,
        // which is then kept instead of being replaced.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Objects.requireNonNull(fragmentManager);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, new VideoRecordFragment());
            transaction.commit();
        }
    }

    @Override public void onBackPressed() {
        // The recorded file is deleted only when the playback fragment is present and a
        // path exists.
        VideoPlaybackFragment fragment = (VideoPlaybackFragment) getSupportFragmentManager().findFragmentByTag("VideoPlaybackFragment");
        if (fragment != null) {
            if (videoPath != null) {
                VideoExtras.deleteVideoFile(videoPath);
            }
        }
        videoPath = null;
        super.onBackPressed();
    }

    /**
     * Fragments of any other type get no listener.
     */
    @Override
    public void attachListener(Fragment fragment) {
        if (fragment instanceof VideoRecordFragment) {
            ((VideoRecordFragment) fragment).listener = this;
        } else if (fragment instanceof VideoPlaybackFragment) {
            ((VideoPlaybackFragment) fragment).listener = this;
        }
    }
}
