/*
 * Starts the dashboard repeatedly under Robolectric and checks when the rate prompt appears and
 * how its three buttons affect later starts. Time is moved by rewriting date_firstlaunch in the
 * rateus preferences rather than the clock. The prompt must wait for both the seventh start and
 * three days after the first start, and the tests check these two conditions apart. The
 * preferences persist across starts within a test, which is what lets the start count build up.
 */
package com.brivetec.emusicplayer;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.brivetec.emusicplayer.activity.NavagationDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.brivetec.emusicplayer.AppDriver.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rate prompt that each dashboard start may show. */
@RunWith(RobolectricTestRunner.class)
public class RateUsTest {

    /** One start of the dashboard; the prompt it showed, if any. */
    private static AlertDialog start() {
        // Clearing the latest dialog first means a null result says this start showed no prompt,
        // rather than returning one from an earlier start.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(NavagationDashboardActivity.class).setup();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Moves the saved first start back by the given time, as if that much time had passed since. */
    private static void timePasses(Duration time) {
        SharedPreferences prefs = app().getSharedPreferences("rateus", 0);
        // Moving the stored first-launch time back is the same as that much time passing. With a
        // stored time t, three days minus a minute stores t - 259,140,000 ms.
        prefs.edit().putLong("date_firstlaunch", prefs.getLong("date_firstlaunch", 0) - time.toMillis()).commit();
    }

    private static void answer(AlertDialog prompt, int button) {
        prompt.getButton(button).performClick();
        AppDriver.waitFor(() -> true);
    }

    @Test
    public void promptsFromTheSeventhStartOnceThreeDaysHavePassed() {
        // Seven starts within the first day show nothing, so the start count alone is not enough.
        for (int launch = 1; launch <= 7; launch++) {
            assertNull("start " + launch + " on the first day", start());
        }
        // At three days minus a minute, the eighth start still shows nothing; one more minute
        // reaches three days and the prompt appears.
        timePasses(Duration.ofDays(3).minusMinutes(1));
        assertNull(start());
        timePasses(Duration.ofMinutes(1));
        assertNotNull(start());
    }

    @Test
    public void promptsOnlyFromTheSeventhStart() {
        assertNull(start());
        // The days pass early, so only the count holds the prompt back: starts two to six show
        // none, and the seventh shows it.
        timePasses(Duration.ofDays(4));
        for (int launch = 2; launch <= 6; launch++) {
            assertNull("start " + launch, start());
        }
        assertNotNull(start());
    }

    @Test
    public void laterAsksAgainWhileRateAndNoThanksStopThePrompt() {
        start();
        timePasses(Duration.ofDays(4));
        for (int launch = 2; launch <= 6; launch++) {
            start();
        }
        // Later (neutral) keeps the prompt on, so the next start asks again. Rate (positive) opens
        // the store page for the package and ends the prompt for good.
        answer(start(), AlertDialog.BUTTON_NEUTRAL);
        answer(start(), AlertDialog.BUTTON_POSITIVE);
        Intent market = shadowOf(app()).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.brivetec.emusicplayer"), market.getData());
        assertNull(start());

        // No thanks (negative) also ends the prompt, checked on freshly cleared preferences.
        answer(promptOnAFreshInstall(), AlertDialog.BUTTON_NEGATIVE);
        assertNull(start());

        // Rate on a device with no store app
        shadowOf(app()).checkActivities(true);
        answer(promptOnAFreshInstall(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(app().getString(R.string.no_store), ShadowToast.getTextOfLatestToast());
    }

    /** The prompt of the seventh start, four days after the first, with nothing saved before. */
    private static AlertDialog promptOnAFreshInstall() {
        // Clearing the preferences resets both the start count and the first-launch time, so the
        // prompt comes back after six starts, four days and a seventh start.
        app().getSharedPreferences("rateus", 0).edit().clear().commit();
        for (int launch = 1; launch <= 6; launch++) {
            start();
        }
        timePasses(Duration.ofDays(4));
        return start();
    }
}
