package com.brivetec.emusicplayer.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.brivetec.emusicplayer.R;
import com.brivetec.emusicplayer.constants.AppConstants;
import com.brivetec.emusicplayer.utils.SharedPrefsUtils;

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

        // Reuses PlaylistFragment.play, so activity_show_video must contain frame_fragment. A
        // missing "title" or "description" extra leaves that text view empty.
        PlaylistFragment.play(getSupportFragmentManager(),
                SharedPrefsUtils.getSharedPrefString(this, AppConstants.API_KEY, AppConstants.API_KEY, ""),
                getIntent().getStringExtra("url"));
    }
}
