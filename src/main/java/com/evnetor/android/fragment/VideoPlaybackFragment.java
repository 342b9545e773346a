/*
 * Plays a single video file whose path comes from the fragment arguments, using a standard media
 * controller anchored to the VideoView. Once the player is prepared, it seeks to the position
 * saved before recreation and starts. When state is saved, it stores the current position and
 * pauses. The send and retry buttons are wired by the companion binding class, which reads
 * listener and videoPath from this fragment.
 */
package com.evnetor.android.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import app.base.core.util.VideoExtras;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnetor.android.R;

import util.logging.Logger;

public class VideoPlaybackFragment extends Fragment{

    /**
     * The button handlers in the binding cast this to VideoRecordActivity, so it has to hold that
     * activity before either button is tapped.
     */
    public VideoPlaybackListener listener;

    @BindView(R.id.video_view)
    public VideoView myVideoView;

    /**
     * Stays null when no arguments were given; the send button also returns this path.
     */
    public String videoPath = null;
    public MediaController mediaController;
    public View rootView;

    public VideoPlaybackFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            videoPath = args.getString(VideoExtras.VIDEO_PATH);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_playback, container, false);
        ButterKnife.bind(this, rootView);

        // The controller is kept across view recreations of the same fragment instance.
        if (mediaController == null) {
            mediaController = new MediaController(getActivity());
        }

        // A failure while setting up playback is logged, and the fragment still returns its view.
        try {
            mediaController.setAnchorView(myVideoView);
            myVideoView.setMediaController(mediaController);
            myVideoView.setVideoPath(videoPath);
        } catch(Exception e) {
            Logger.error(e);
            e.printStackTrace();
        }

        myVideoView.requestFocus();
        // Playback starts once the player is prepared, from the position saved before the
        // fragment was recreated, or else from the beginning.
        final int position = savedInstanceState == null ? 0 : savedInstanceState.getInt("Position");
        myVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                myVideoView.seekTo(position);
                myVideoView.start();
            }
        });

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        // The position is in milliseconds and is saved under the same "Position" key that
        // onCreateView reads back.
        savedState.putInt("Position", myVideoView.getCurrentPosition());
        myVideoView.pause();
    }

    public interface VideoPlaybackListener {
    }
}
