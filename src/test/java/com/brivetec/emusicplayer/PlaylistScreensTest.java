/*
 * Drives the dashboard under Robolectric from its category list into four playlist screens and an
 * all-videos list. It checks their rows, the video the embedded player reports, and what happens
 * with an empty playlist, with no network, or when the lifecycle breaks before the data arrives.
 * Each test starts from the dashboard opened in openDashboard and taps rows through the helpers
 * below. Expected values are read from JSON files under stubs/server/data, so the expectations
 * follow those files rather than constants written here. The player's state is read as the text of
 * the first child of frame_fragment, such as "Playing" followed by a video id.
 */
package com.brivetec.emusicplayer;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetec.emusicplayer.activity.NavagationDashboardActivity;
import com.brivetec.emusicplayer.adapter.DefaultAdapter;
import com.brivetec.emusicplayer.fragment.AllListVideoFragment;
import com.brivetec.emusicplayer.fragment.BestFragment;
import com.brivetec.emusicplayer.fragment.DashBoardFragment;
import com.brivetec.emusicplayer.fragment.MixFragment;
import com.brivetec.emusicplayer.fragment.OldFragment;
import com.brivetec.emusicplayer.fragment.ShowVideoFragment;
import com.brivetec.emusicplayer.fragment.TitleListByCategoryFragment;
import com.brivetec.emusicplayer.model.youVideo.Items;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.brivetec.emusicplayer.AppDriver.app;
import static com.brivetec.emusicplayer.AppDriver.choose;
import static com.brivetec.emusicplayer.AppDriver.nextStarted;
import static com.brivetec.emusicplayer.AppDriver.pressBack;
import static com.brivetec.emusicplayer.AppDriver.shown;
import static com.brivetec.emusicplayer.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The playlist screens and the all-videos list, against the server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistScreensTest {
    /**
     * The controller lets tests drive the dashboard's lifecycle (pause, stop, saveInstanceState,
     * destroy, start, resume) directly, while dashboard is the activity it holds.
     */
    private ActivityController<NavagationDashboardActivity> controller;
    private NavagationDashboardActivity dashboard;

    @Before
    public void openDashboard() throws Exception {
        // JUnit builds a new instance and runs this before every test, so lifecycle changes made
        // by one test never carry into the next.
        controller = AppDriver.dashboard();
        dashboard = controller.get();
    }

    /**
     * Parses a file under stubs/server/data with Gson into the shape the TypeToken describes. The
     * anonymous TypeToken subclass keeps generic element types such as Map<String,
     * List<Map<String, String>>> at run time. The path is relative to the working directory of the
     * test run.
     */
    private static <T> T served(String file, TypeToken<T> type) throws Exception {
        return new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/data", file))), type.getType());
    }

    /**
     * Clicks the category row at position in lv_category12 of the fragment on screen. The row view
     * comes from the adapter's getView with no view to reuse, and position is passed as both
     * position and id. Positions 0 to 3 lead to the four playlist screens checked below.
     */
    private void tapCategory(int position) {
        ListView categories = shown(dashboard).getView().findViewById(R.id.lv_category12);
        categories.performItemClick(categories.getAdapter().getView(position, null, categories), position, position);
    }

    /**
     * The tests treat an adapter being set on the list as the sign that its data has loaded, so
     * item counts are checked right after this returns.
     */
    private static RecyclerView loadedList(Fragment screen, int id) {
        RecyclerView list = screen.getView().findViewById(id);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** The user scrolls the list to the row. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates holders only for rows it lays out, so the row is scrolled in and
        // waited for before its holder is read. Without this, a row far down a long playlist would
        // have no holder, and the lookup below would return null.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the text of the TextView with the given id inside the row at position, which is
     * scrolled in first.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static void tapPlay(RecyclerView list, int position) {
        // Each row carries its own btnYoutube_player control, and that button, not the row, is
        // what starts the video.
        row(list, position).findViewById(R.id.btnYoutube_player).performClick();
    }

    /** What the player stand-in in frame_fragment shows. */
    private static String player(View screen) {
        ViewGroup frame = screen.findViewById(R.id.frame_fragment);
        // An empty frame gives "", so a condition comparing against "Playing ..." stays false
        // until the player's view has been added.
        return frame.getChildCount() == 0 ? "" : ((TextView) frame.getChildAt(0)).getText().toString();
    }

    @Test
    public void eachPlaylistScreenListsItsPlaylistAndPlaysTheChosenRow() throws Exception {
        // Keys are playlist ids, and each value lists the rows in order, each row having title,
        // channelTitle and videoId.
        Map<String, List<Map<String, String>>> playlists = served("playlists.json",
                new TypeToken<Map<String, List<Map<String, String>>>>() { });
        // ids[c] and screens[c] pair category position c with its playlist and screen. For
        // example, c = 2 taps the third category, expects OldFragment and compares against
        // playlists.get("PL-old").
        String[] ids = {"PL-latest", "PL-best", "PL-old", "PL-mix"};
        Class<?>[] screens = {TitleListByCategoryFragment.class, BestFragment.class, OldFragment.class, MixFragment.class};
        for (int c = 0; c < 4; c++) {
            tapCategory(c);
            // The class is copied into a local because the lambda can only capture effectively
            // final variables, and screens[c] depends on the loop variable.
            Class<?> screenClass = screens[c];
            waitFor(() -> screenClass.isInstance(shown(dashboard)));
            Fragment screen = shown(dashboard);
            RecyclerView list = loadedList(screen, R.id.list);

            List<Map<String, String>> playlist = playlists.get(ids[c]);
            // The adapter must hold exactly the served rows, no more and no fewer.
            assertEquals(playlist.size(), list.getAdapter().getItemCount());
            for (int i = 0; i < playlist.size(); i++) {
                assertEquals(playlist.get(i).get("title"), text(list, i, R.id.tv_title));
                assertEquals(playlist.get(i).get("channelTitle"), text(list, i, R.id.tv_airtist));
            }
            // Before any tap, the screen plays the first row on its own, so the player must show
            // "Playing" with the first videoId.
            waitFor(() -> player(screen.getView()).equals("Playing " + playlist.get(0).get("videoId")));

            // Tapping the last row rather than the first proves that the tap switches the video.
            // For a playlist of 5 rows, last is 4.
            int last = playlist.size() - 1;
            tapPlay(list, last);
            waitFor(() -> player(screen.getView()).equals("Playing " + playlist.get(last).get("videoId")));

            // Each round goes back to the dashboard, so tapCategory finds lv_category12 again for
            // the next category.
            pressBack(dashboard);
            waitFor(() -> shown(dashboard) instanceof DashBoardFragment);
        }
    }

    @Test
    public void aPlaylistThatComesAfterTheUserLeftIsShownOnReturnOrDropped() throws Exception {
        // Each pair holds a category position and the player text expected after return: position
        // 0 must end at latest-v01 and position 3 at mix-v01.
        String[][] screens = {{"0", "Playing latest-v01"}, {"3", "Playing mix-v01"}};
        for (String[] category : screens) {
            tapCategory(Integer.parseInt(category[0]));
            // Runs the fragment transaction at once, so shown returns the new screen before the
            // activity is paused.
            dashboard.getSupportFragmentManager().executePendingTransactions();
            Fragment screen = shown(dashboard);
            // the user presses Home before the playlist comes
            controller.pause().stop().saveInstanceState(new Bundle());
            // The list arrives while the activity is stopped with its state saved, and the player
            // must show the first video only after start and resume.
            loadedList(screen, R.id.list);
            controller.start().resume();
            waitFor(() -> player(screen.getView()).equals(category[1]));
            pressBack(dashboard);
            waitFor(() -> shown(dashboard) instanceof DashBoardFragment);
        }

        // the screen is closed for good before the playlist comes
        tapCategory(3);
        dashboard.getSupportFragmentManager().executePendingTransactions();
        // The screen is destroyed while its playlist is still coming. The two-second wait lets the
        // answer arrive afterwards, and the test only requires that nothing fails when it does.
        controller.pause().stop().destroy();
        long answered = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > answered);
    }

    @Test
    public void theDefaultAdapterBindsEachRowToItsOwnViews() {
        tapCategory(0);
        waitFor(() -> shown(dashboard) instanceof TitleListByCategoryFragment);
        // Gson's fromJson on a string parses leniently, so the unquoted keys and single quotes are
        // accepted; the video id sits under snippet.resourceId as Items expects.
        Items song = new Gson().fromJson("{snippet: {title: 'Song', channelTitle: 'Singer', resourceId: {videoId: 'v1'}}}", Items.class);
        // The adapter is built outside the screen with a one-item list, to check that getView
        // fills tv_title and tv_airtist of the row it returns.
        DefaultAdapter adapter = new DefaultAdapter((TitleListByCategoryFragment) shown(dashboard), new ArrayList<>(Arrays.asList(song)));
        View row = adapter.getView(0, null, new ListView(dashboard));
        assertEquals("Song", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Singer", ((TextView) row.findViewById(R.id.tv_airtist)).getText().toString());
    }

    @Test
    public void anEmptyPlaylistSaysNoDataFound() throws Exception {
        File csv = new File(app().getFilesDir(), "MyApp/Datafiles/videolistmaster.csv");
        // Overwrites the category CSV so that the first category points at PL-empty, with the Key
        // line supplying the API key. Choosing nav_home then shows a dashboard built after the
        // change.
        Files.write(csv.toPath(), "Latest Songs,PL-empty\nKey,stub-api-key\n".getBytes());
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_home, 0);
        waitFor(() -> shown(dashboard) instanceof DashBoardFragment && shown(dashboard).getView() != null);

        tapCategory(0);
        // An empty playlist must raise the toast and leave the list with no child views.
        waitFor(() -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ViewGroup) shown(dashboard).getView().findViewById(R.id.list)).getChildCount());
    }

    @Test
    public void withoutNetworkAPlaylistScreenSaysSoAndListsNothing() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, ConnectivityUtils.isNetworkEnabled returns false.
        shadowOf(cm).setActiveNetworkInfo(null);
        tapCategory(1);
        waitFor(() -> shown(dashboard) instanceof BestFragment);
        assertEquals(app().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // No adapter is set at all, as opposed to an empty one.
        assertNull(((RecyclerView) shown(dashboard).getView().findViewById(R.id.list)).getAdapter());
    }

    @Test
    public void allVideosListsTheServedEntriesOnceAndPlaysTheChosenOne() throws Exception {
        // Each entry holds a title, url and description.
        List<Map<String, String>> videos = served("videos.json", new TypeToken<List<Map<String, String>>>() { });
        choose(dashboard, "Mix All Types Of Songs");
        waitFor(() -> shown(dashboard) instanceof AllListVideoFragment);
        RecyclerView list = loadedList(shown(dashboard), R.id.lv);
        assertEquals(videos.size(), list.getAdapter().getItemCount());
        for (int i = 0; i < videos.size(); i++) {
            assertEquals(videos.get(i).get("title"), text(list, i, R.id.tv_title));
        }

        // Index 1 is tapped so that a match cannot come from the first row by default. The tap
        // must start ShowVideoFragment as an activity carrying that entry's url.
        tapPlay(list, 1);
        Intent play = nextStarted();
        assertEquals(ShowVideoFragment.class.getName(), play.getComponent().getClassName());
        assertEquals(videos.get(1).get("url"), play.getStringExtra("url"));
        // Robolectric only records started intents, so the intent is replayed here to build and
        // set up the activity it names.
        ShowVideoFragment video = Robolectric.buildActivity(ShowVideoFragment.class, play).setup().get();
        // android.R.id.content is the activity's root content frame, searched here for
        // frame_fragment.
        waitFor(() -> player(video.findViewById(android.R.id.content)).equals("Playing " + videos.get(1).get("url")));
        assertEquals(videos.get(1).get("title"), ((TextView) video.findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals(videos.get(1).get("description"),
                ((TextView) video.findViewById(R.id.tv_video_description)).getText().toString());

        // back from the video: the list is fetched again and shows each entry once
        RecyclerView.Adapter before = list.getAdapter();
        // Pausing and resuming triggers the new fetch. A different adapter instance shows it ran,
        // and an unchanged count shows that the entries were replaced rather than appended.
        controller.pause().resume();
        waitFor(() -> list.getAdapter() != before);
        assertEquals(videos.size(), list.getAdapter().getItemCount());
    }
}
