package com.brivetec.emusicplayer.application;

import android.app.Application;

/**
 * Application base: onCreate runs the subclass's initialize().
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so initialize sees a fully set up Application.
        initialize();
    }

    protected abstract void initialize();
}
