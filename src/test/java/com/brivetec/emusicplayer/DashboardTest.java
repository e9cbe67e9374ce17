/*
 * Robolectric tests that drive the dashboard the way a user does. Each test starts from the
 * dashboard that AppDriver reaches after launch, permission and download. Tests then pick spinner
 * labels, tap drawer items, press back or tap a search row. They check which fragment fills
 * content_dashboard, which intents are started and which rows are listed. Waits go through
 * AppDriver.waitFor, which runs the main looper until its condition holds, so asynchronous loads
 * finish before the assertions.
 */
package com.brivetec.emusicplayer;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetec.emusicplayer.DataBase.DataBaseHelper;
import com.brivetec.emusicplayer.activity.NavagationDashboardActivity;
import com.brivetec.emusicplayer.adapter.AdapterSearchList;
import com.brivetec.emusicplayer.constants.AppConstants;
import com.brivetec.emusicplayer.fragment.AboutUsFragment;
import com.brivetec.emusicplayer.fragment.AllListVideoFragment;
import com.brivetec.emusicplayer.fragment.BestFragment;
import com.brivetec.emusicplayer.fragment.CategoryDetailsFragment;
import com.brivetec.emusicplayer.fragment.DashBoardFragment;
import com.brivetec.emusicplayer.fragment.OldFragment;
import com.brivetec.emusicplayer.fragment.TitleListByCategoryFragment;
import com.brivetec.emusicplayer.model.CategoryDataModel;
import com.brivetec.emusicplayer.utils.SharedPrefsUtils;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static com.brivetec.emusicplayer.AppDriver.app;
import static com.brivetec.emusicplayer.AppDriver.choose;
import static com.brivetec.emusicplayer.AppDriver.nextStarted;
import static com.brivetec.emusicplayer.AppDriver.pressBack;
import static com.brivetec.emusicplayer.AppDriver.shown;
import static com.brivetec.emusicplayer.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard, its spinner, its category list and its drawer. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Rebuilt before every test, so no screen or back stack carries over from one test to the
     * next.
     */
    private NavagationDashboardActivity dashboard;

    @Before
    public void openDashboard() throws Exception {
        dashboard = AppDriver.dashboard().get();
    }

    /**
     * performIdentifierAction runs the item's selection handling as a tap would. waitFor with a
     * constant true then idles the looper for one 100 ms step.
     */
    private void drawer(int item) {
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        waitFor(() -> true);
    }

    @Test
    public void spinnerLabelsAndApiKeyComeFromTheServedCsv() {
        MaterialSpinner spinner = dashboard.findViewById(R.id.spinner_language);
        // The whole list is compared in order, so a missing, extra or reordered label fails.
        assertEquals(Arrays.asList("Latest Songs", "Best Songs", "Old Songs", "Mix All Types Of Songs", "Key"),
                spinner.getItems());
        // Read the same way PlaylistFragment reads it: the file and the key are both
        // AppConstants.API_KEY, with "" if nothing was saved.
        assertEquals("stub-api-key",
                SharedPrefsUtils.getSharedPrefString(app(), AppConstants.API_KEY, AppConstants.API_KEY, ""));
    }

    @Test
    public void eachSpinnerChoiceShowsItsScreen() {
        Object[][] choices = {{"Old Songs", OldFragment.class}, {"Latest Songs", TitleListByCategoryFragment.class},
                {"Best Songs", BestFragment.class}, {"Mix All Types Of Songs", AllListVideoFragment.class}};
        for (Object[] choice : choices) {
            choose(dashboard, (String) choice[0]);
            // Waits first for the fragment class and then for its list.
            waitFor(() -> ((Class<?>) choice[1]).isInstance(shown(dashboard)));
            // AllListVideoFragment's list is R.id.lv, while the playlist screens use R.id.list, as
            // PlaylistFragment does.
            RecyclerView list = shown(dashboard).getView().findViewById(
                    choice[1] == AllListVideoFragment.class ? R.id.lv : R.id.list);
            // For the PlaylistFragment subclasses, an adapter appears only after a playlist answer
            // with at least one item.
            waitFor(() -> list.getAdapter() != null);
        }
    }

    @Test
    public void backOnTheHomeListGoesThroughTheInterstitialToANewDashboard() {
        assertTrue(shown(dashboard) instanceof DashBoardFragment);
        pressBack(dashboard);
        // Back on the home list finishes this activity, and the next started intent is a fresh
        // NavagationDashboardActivity.
        assertTrue(dashboard.isFinishing());
        assertEquals(NavagationDashboardActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void feedbackAndShareSendTextAndRateUsOpensTheMarket() {
        // Both drawer items must send plain text that ends in the package's store id query.
        for (int item : new int[]{R.id.nav_feedback, R.id.nav_share}) {
            drawer(item);
            Intent sent = nextStarted();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("text/plain", sent.getType());
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.brivetec.emusicplayer"));
        }
        drawer(R.id.nav_rateus);
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // This is the same URI form that RateUs builds from the package name.
        assertEquals(Uri.parse("market://details?id=com.brivetec.emusicplayer"), market.getData());

        // a device with no store app
        shadowOf(app()).checkActivities(true);
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for intents
        // that no activity resolves, so this checks the catch path's no_store toast.
        drawer(R.id.nav_rateus);
        assertEquals(app().getString(R.string.no_store), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutUsShowsItsTextAndEachBackGoesOneScreenBackToTheFourCategories() {
        drawer(R.id.nav_aboutus);
        assertTrue(shown(dashboard) instanceof AboutUsFragment);
        TextView about = shown(dashboard).getView().findViewById(R.id.tv_abtDetail);
        assertTrue(about.getText().toString().startsWith("Watch Uttrakhand"));
        dashboard.sendCategoryID(5);
        waitFor(() -> shown(dashboard) instanceof CategoryDetailsFragment);

        // two quick presses: details, then about us
        dashboard.onBackPressed();
        assertTrue(shown(dashboard) instanceof AboutUsFragment);
        dashboard.onBackPressed();
        // The second back does not close the activity; it returns to the category list instead.
        assertFalse(dashboard.isFinishing());
        waitFor(() -> shown(dashboard) instanceof DashBoardFragment);
        ListView categories = shown(dashboard).getView().findViewById(R.id.lv_category12);
        // The home list holds four categories.
        assertEquals(4, categories.getAdapter().getCount());
    }

    @Test
    public void backClosesAnOpenDrawer() {
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        // computeScroll() stands for the frames that a device draws while the drawer slides
        drawer.openDrawer(GravityCompat.START);
        // Waiting on isDrawerOpen lets the slide finish before back is pressed, so the press must
        // close the drawer rather than leave the screen.
        waitFor(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(GravityCompat.START); });
        dashboard.onBackPressed();
        waitFor(() -> { drawer.computeScroll(); return !drawer.isDrawerVisible(GravityCompat.START); });
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void aSearchRowTapShowsTheRowsOfThatCategory() {
        // Two rows share bankingId 5 and one has 6, so the details list must show exactly the two
        // matching rows.
        new DataBaseHelper(dashboard).getWritableDatabase().execSQL("INSERT INTO banklistmaster (bankingId, bankName, bankUrl)"
                + " VALUES ('5', 'Folk songs', 'Songs of the hills'), ('5', 'Jagar', 'Songs to the gods'), ('6', 'Other', 'x')");
        CategoryDataModel folk = new CategoryDataModel();
        folk.setBankingId(5);
        folk.setBankName("Folk");
        // Renders row 0 of the search adapter directly, with a fresh ListView as its parent.
        View searchRow = new AdapterSearchList(dashboard, new ArrayList<>(Arrays.asList(folk)))
                .getView(0, null, new ListView(dashboard));
        assertEquals("Folk", ((TextView) searchRow.findViewById(R.id.tv_spinner)).getText().toString());

        // Tapping the row must open CategoryDetailsFragment for the row's bankingId.
        searchRow.findViewById(R.id.lv_searchnew).performClick();
        waitFor(() -> shown(dashboard) instanceof CategoryDetailsFragment);
        ListView details = shown(dashboard).getView().findViewById(R.id.lv_categorydetails);
        assertEquals(2, details.getAdapter().getCount());
        // Renders position 1 to check that bankName reaches tv_categorytitle and bankUrl reaches
        // tv_categorydetails.
        View second = details.getAdapter().getView(1, null, details);
        assertEquals("Jagar", ((TextView) second.findViewById(R.id.tv_categorytitle)).getText().toString());
        assertEquals("Songs to the gods", ((TextView) second.findViewById(R.id.tv_categorydetails)).getText().toString());
    }
}
