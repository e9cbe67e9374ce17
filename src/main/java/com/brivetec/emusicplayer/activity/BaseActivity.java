package com.brivetec.emusicplayer.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base for activities whose fragments report service results through IScreen; BaseFragment calls
 * updateUiDelegate after its own updateUi.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Empty by default, so an activity that needs no fragment results can leave it as is.
     */
    public void updateUiDelegate(boolean status, int action, Object serviceResponse) {
    }
}
