package com.brivetec.emusicplayer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.brivetec.emusicplayer.activity.NavagationDashboardActivity;
import com.brivetec.emusicplayer.activity.SplashActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the device's and the user's part for the tests and StartApp: starts the server stand-ins,
 * launches the manifest's launcher activity, answers the permission prompt and follows the app to the
 * activity it starts. Everything else is the app's own code.
 */
public final class AppDriver {

    private AppDriver() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds; background work (downloads,
     * HTTP) ends on it.
     */
    public static void waitFor(BooleanSupplier condition) {
        // A real-time deadline of 20 s, separate from the looper clock that idleFor advances.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Moving the looper clock 100 ms per pass runs posted and delayed work, such as HTTP
            // callbacks and timeouts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that holds on the last pass still
            // passes.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                // The real sleep gives background threads time between passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Launches the activity that the manifest names as the launcher, as the device does. */
    public static ActivityController<SplashActivity> launch() throws Exception {
        // The stub server has to be up before the splash activity starts its requests.
        stubs.StubServer.start();
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull(launcher);
        // Fails if the manifest's launcher is no longer SplashActivity.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup();
    }

    /** The user's answer to the storage permission prompt. */
    public static void answerPermission(Activity activity, boolean allow) {
        // The permission prompt must be the very next started activity; any intent queued before
        // it makes this fail.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app()).getNextStartedActivity().getAction());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        int answer = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(0, asked, new int[]{answer});
    }

    /** The intent of the next activity that the app starts, once it has started one. */
    public static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the array keeps the first
        // one found.
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Launch, Allow, the download, then the dashboard that the splash screen opens. */
    public static ActivityController<NavagationDashboardActivity> dashboard() throws Exception {
        ActivityController<SplashActivity> splash = launch();
        answerPermission(splash.get(), true);
        Intent next = nextStarted();
        assertEquals(NavagationDashboardActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<NavagationDashboardActivity> dashboard =
                Robolectric.buildActivity(NavagationDashboardActivity.class, next).setup();
        // One looper pass, so work posted during setup has run.
        waitFor(() -> true);
        return dashboard;
    }

    static Fragment shown(NavagationDashboardActivity dashboard) {
        // The fragment now in content_dashboard, or null if there is none.
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.content_dashboard);
    }

    /** The user picks the label in the toolbar spinner's drop-down. */
    static void choose(NavagationDashboardActivity dashboard, String label) {
        ListView popup = ((MaterialSpinner) dashboard.findViewById(R.id.spinner_language)).getListView();
        for (int p = 0; p < popup.getAdapter().getCount(); p++) {
            if (label.equals(popup.getAdapter().getItem(p))) {
                // Clicks every entry with that label. An absent label clicks nothing and does not
                // fail here.
                popup.performItemClick(null, p, p);
            }
        }
        waitFor(() -> true);
    }

    /** The user presses and releases the back key. */
    static void pressBack(Activity activity) {
        // Both down and up are sent: PlaylistFragment acts on ACTION_UP, and the activity's back
        // handling needs the pair.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor(() -> true);
    }
}
