/*
 * Launches the splash screen under Robolectric, answers its storage permission prompt, and checks
 * the saved permission flag, whether the dashboard opens and the splash finishes, and whether the
 * category CSV is written under files/MyApp/Datafiles. Allow with network must save "1", start the
 * dashboard and write a byte-for-byte copy of the served CSV. Deny must leave the flag empty and
 * open nothing. Allow without network must show no_network and keep the splash open.
 */
package com.brivetec.emusicplayer;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.brivetec.emusicplayer.DataBase.DataBaseHelper;
import com.brivetec.emusicplayer.activity.NavagationDashboardActivity;
import com.brivetec.emusicplayer.activity.SplashActivity;
import com.brivetec.emusicplayer.constants.AppConstants;
import com.brivetec.emusicplayer.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.brivetec.emusicplayer.AppDriver.answerPermission;
import static com.brivetec.emusicplayer.AppDriver.app;
import static com.brivetec.emusicplayer.AppDriver.launch;
import static com.brivetec.emusicplayer.AppDriver.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch, the permission prompt and the CSV download. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static String permissionFlag() {
        // The flag is read with "" as the default, so a flag that was never set reads the same as
        // a cleared one.
        return SharedPrefsUtils.getSharedPrefString(app(), AppConstants.PARAM_PERMISSION, AppConstants.PARAM_PERMISSION, "");
    }

    @Test
    public void allowSavesTheFlagDownloadsTheCsvAndOpensTheDashboard() throws Exception {
        SplashActivity splash = launch().get();
        // createDb copies the bundled database only where the app's own is missing
        DataBaseHelper helper = new DataBaseHelper(app());
        assertTrue(helper.checkDb());
        // Deleting the database after launch makes checkDb false before the permission is
        // answered.
        app().deleteDatabase("ListingDatabase");
        assertFalse(helper.checkDb());
        answerPermission(splash, true);
        assertEquals("1", permissionFlag());

        Intent next = nextStarted();
        assertEquals(NavagationDashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        File csv = new File(app().getFilesDir(), "MyApp/Datafiles/videolistmaster.csv");
        // The written CSV must match the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/videolistmaster.csv")), Files.readAllBytes(csv.toPath()));
    }

    @Test
    public void denyClearsTheFlagAndCloses() throws Exception {
        SplashActivity splash = launch().get();
        answerPermission(splash, false);
        assertEquals("", permissionFlag());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkAToastShowsAndTheScreenStays() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the connectivity check fails before any download starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = launch().get();
        answerPermission(splash, true);
        AppDriver.waitFor(() -> true);

        assertEquals(app().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // The splash neither finishes nor starts anything, and no CSV file is created.
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(new File(app().getFilesDir(), "MyApp/Datafiles/videolistmaster.csv").exists());
    }
}
