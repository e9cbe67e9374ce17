/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment; there is no video
 * player here. Once its view is created it reports to the listener given to initialize: with an
 * empty key a failure (INVALID_KEY), else success with a player that shows in the fragment's view
 * the id of the video it was told to load, and "Playing" once it is told to play.
 */
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private String key;
    private YouTubePlayer.OnInitializedListener listener;
    private TextView screen;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    public void initialize(String key, YouTubePlayer.OnInitializedListener listener) {
        this.key = key;
        this.listener = listener;
        if (screen != null) {
            report();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(getActivity());
        screen.setBackgroundColor(Color.BLACK);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        return screen;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener != null) {
            report();
        }
    }

    private void report() {
        if (key == null || key.length() == 0) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.INVALID_KEY);
            return;
        }
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            private String videoId;

            @Override
            public void setPlayerStyle(PlayerStyle style) {
            }

            @Override
            public void loadVideo(String videoId) {
                this.videoId = videoId;
                screen.setText("Video " + videoId);
            }

            @Override
            public void play() {
                screen.setText("Playing " + videoId);
            }
        }, false);
    }
}
