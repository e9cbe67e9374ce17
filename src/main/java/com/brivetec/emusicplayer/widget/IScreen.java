package com.brivetec.emusicplayer.widget;

/**
 * A screen that receives the result of a service call: handleUiUpdate may be called from any
 * thread, updateUi runs on the UI thread.
 */
public interface IScreen {

    /**
     * It may run off the UI thread, so it must not touch views itself.
     */
    void handleUiUpdate(boolean status, int action, Object serviceResponse);

    void updateUi(boolean status, int action, Object serviceResponse);
}
