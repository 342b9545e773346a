package com.evnetor.android.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import c.l.a.a;

import com.evnetor.android.R;
import com.evnetor.android.fragment.VideoPlaybackFragment;
import com.evnetor.android.fragment.VideoRecordFragment;

import e.c.a.g.f_2;

import java.util.Objects;

/**
 * Hosts the recording fragment and acts as listener for both the recording and playback fragments.
 */
public class VideoRecordActivity extends BaseActivity implements VideoRecordFragment.VideoRecordCallback, VideoPlaybackFragment.VideoPlaybackListener {

    public String videoPath = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        // This runs only on first creation, so a recreated activity does not add a second
        // VideoRecordFragment over the restored one.
        if (savedInstanceState == null) {
            c.l.a.f_2 fragmentManager = (c.l.a.f_2) m();
            Objects.requireNonNull(fragmentManager);
            a transaction = new a(fragmentManager);
            transaction.p(R.id.container, new VideoRecordFragment());
            transaction.b();
        }
    }

    @Override public void onBackPressed() {
        // The recorded path is passed to f_2.a only when the playback fragment is present and a
        // path exists.
        VideoPlaybackFragment fragment = (VideoPlaybackFragment) m().d("VideoPlaybackFragment");
        if (fragment != null) {
            if (videoPath != null) {
                f_2.a(videoPath);
            }
        }
        // Cleared on every back press, whether or not playback was shown.
        videoPath = null;
        super.onBackPressed();
    }

    @Override
    public void attachListener(Fragment fragment) {
        if (fragment instanceof VideoRecordFragment) {
            ((VideoRecordFragment) fragment).listener = this;
        } else if (fragment instanceof VideoPlaybackFragment) {
            ((VideoPlaybackFragment) fragment).listener = this;
        }
    }
}
