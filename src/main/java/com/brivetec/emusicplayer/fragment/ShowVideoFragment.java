package com.brivetec.emusicplayer.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetec.emusicplayer.R;
import com.brivetec.emusicplayer.constants.AppConstants;
import com.brivetec.emusicplayer.utils.SharedPrefsUtils;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

/**
 * Started with an Intent by AllListVideoFragment: shows the "title" and "description" extras and
 * plays the video whose id is the "url" extra, with the saved API key.
 */
public class ShowVideoFragment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_video);
        ((TextView) findViewById(R.id.tv_video_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_video_description)).setText(getIntent().getStringExtra("description"));

        final String videoId = getIntent().getStringExtra("url");
        YouTubePlayerSupportFragment youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_fragment, youTubePlayerFragment).commit();
        youTubePlayerFragment.initialize(
                SharedPrefsUtils.getSharedPrefString(this, AppConstants.API_KEY, AppConstants.API_KEY, ""),
                new YouTubePlayer.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                        if (!wasRestored) {
                            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                            player.loadVideo(videoId);
                            player.play();
                        }
                    }

                    @Override
                    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                        Toast.makeText(ShowVideoFragment.this, result.toString(), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
