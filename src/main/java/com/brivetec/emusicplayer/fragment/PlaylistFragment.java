/*
 * Shared screen for the three playlist fragments. onCreateView sets up the list and preloads an
 * interstitial. Each onResume reads the saved API key, looks up the playlist id in the database
 * and, when online, starts an asynchronous playlistItems request. The response callbacks act only
 * while the fragment is attached. A successful answer plays the first item in a child player and
 * hands all items to the subclass's adapter. The back key shows the interstitial if it has loaded,
 * and both routes end in showDashboard, which clears the back stack.
 */
package com.brivetec.emusicplayer.fragment;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.awdhesh.utils.ConnectivityUtils;
import com.brivetec.emusicplayer.DataBase.DataBaseHelper;
import com.brivetec.emusicplayer.R;
import com.brivetec.emusicplayer.constants.AppConstants;
import com.brivetec.emusicplayer.model.youVideo.Items;
import com.brivetec.emusicplayer.model.youVideo.MainVideo;
import com.brivetec.emusicplayer.utils.SharedPrefsUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

/**
 * A playlist screen in MixFragment's shape: the playlist id is the videoLanguage of row
 * playlistRow() of videolistmaster; its items are fetched from the YouTube Data API with the saved
 * key, listed, and the first one is played. Back goes through the interstitial to the dashboard.
 */
public abstract class PlaylistFragment extends Fragment {

    /**
     * Read fresh in every onResume, so a key saved while the screen was away is used by the next
     * fetch and by ShowVideo.
     */
    private String API_KEY;
    /**
     * The list stays without an adapter until a fetch returns at least one item.
     */
    private RecyclerView recyclerView;
    private InterstitialAd admob_interstitial;
    /**
     * Created in onStart for each request and dismissed in onSuccess or onFailure, but only while
     * the fragment is attached.
     */
    private ProgressDialog pDialog;

    /** Row of videolistmaster that holds this screen's playlist id. */
    protected abstract int playlistRow();

    protected abstract RecyclerView.Adapter createAdapter(ArrayList<Items> items);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mix, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The ad is loaded once per view. Its onAdClosed listener is the route to the dashboard
        // after the ad has been shown.
        admob_interstitial = new InterstitialAd(getActivity());
        admob_interstitial.setAdUnitId(getResources().getString(R.string.interstital_TI_2));
        admob_interstitial.loadAd(new AdRequest.Builder().build());
        admob_interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                showDashboard();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        API_KEY = SharedPrefsUtils.getSharedPrefString(getActivity(), AppConstants.API_KEY, AppConstants.API_KEY, "");
        // This fetches again on every resume, including a return from another activity, so the
        // list and the player are rebuilt each time.
        if (ConnectivityUtils.isNetworkEnabled(getActivity())) {
            fillVideoList(playlistId());
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        // The view must hold focus for its key listener to receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is handled, so one press acts once; the matching
                // ACTION_DOWN falls through and returns false.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (admob_interstitial.isLoaded()) {
                        admob_interstitial.show();
                    } else {
                        showDashboard();
                    }
                    // Consuming the release keeps the activity's own back handling from also
                    // running.
                    return true;
                }
                return false;
            }
        });
    }

    private String playlistId() {
        Cursor cursor = new DataBaseHelper(getActivity()).getWritableDatabase()
                .rawQuery("SELECT m.videoLanguage from videolistmaster m", null);
        try {
            // The position is zero-based over an unordered query, so row 0 is the first row SQLite
            // returns; the subclasses choose 0, 1 or 2.
            cursor.moveToPosition(playlistRow());
            return cursor.getString(0);
        } finally {
            cursor.close();
        }
    }

    private void fillVideoList(String playlistId) {
        // maxResults=50 caps one answer at 50 items, and no further pages are requested.
        String url = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=50&playlistId="
                + playlistId + "&alt=json&key=" + API_KEY;
        AsyncHttpClient client = new AsyncHttpClient();
        // Each attempt may take 20 s, and one retry follows after a 5 s wait.
        client.setTimeout(20 * 1000);
        client.setMaxRetriesAndTimeout(1, 5 * 1000);
        client.addHeader("cache-control", "no-cache");
        // Spaces are encoded because the playlist id and the key are joined into the URL
        // unescaped.
        client.get(url.replaceAll(" ", "%20"), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // Without this check, getActivity would be null once the fragment has detached.
                if (!isAdded()) {
                    return;
                }
                pDialog = new ProgressDialog(getActivity());
                pDialog.setIndeterminate(true);
                pDialog.setMessage("Loading...");
                pDialog.setCancelable(false);
                pDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The screen may have closed before the answer came; a new one fetches again.
                if (!isAdded()) {
                    return;
                }
                pDialog.dismiss();
                MainVideo maindata = new Gson().fromJson(new String(responseBody), MainVideo.class);
                // totalResults arrives as a string. For example, "0" shows the toast and leaves
                // the list without an adapter.
                if (Integer.parseInt(maindata.getPageInfo().getTotalResults()) > 0) {
                    // The first item's video starts playing before the list is filled.
                    ShowVideo(maindata.getItems().get(0).getSnippet().getResourceId().getVideoId());
                    // The items are copied, so the adapter holds its own ArrayList.
                    recyclerView.setAdapter(createAdapter(new ArrayList<>(maindata.getItems())));
                } else {
                    Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The dialog is touched only while the fragment is attached, but the status code
                // is logged either way.
                if (isAdded()) {
                    pDialog.dismiss();
                }
                Log.d("PlaylistFragment", "playlistItems failed: " + statusCode);
            }
        });
    }

    /** Plays the given video in a new player in frame_fragment. */
    public void ShowVideo(String videoId) {
        // Uses the child fragment manager, so the player lives in this fragment's own
        // frame_fragment.
        play(getChildFragmentManager(), API_KEY, videoId);
    }

    /** Puts a new player into frame_fragment and has it play the video, with the given API key. */
    static void play(FragmentManager manager, String key, final String videoId) {
        // This method is static so ShowVideoFragment can reuse it with an activity's manager. Each
        // call replaces whatever player frame_fragment held.
        final YouTubePlayerSupportFragment youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
        // commitAllowingStateLoss: an answer may come while the user is away (state saved).
        manager.beginTransaction().replace(R.id.frame_fragment, youTubePlayerFragment).commitAllowingStateLoss();
        youTubePlayerFragment.initialize(key, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                // A restored player keeps its video and position, so only a fresh player loads and
                // starts videoId.
                if (!wasRestored) {
                    player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                    player.loadVideo(videoId);
                    player.play();
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                // The toast takes the player fragment's activity as its context, since this static
                // method has no fragment of its own.
                Toast.makeText(youTubePlayerFragment.getActivity(), result.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showDashboard() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry, so the dashboard
        // added next is the only entry left.
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getFragmentManager().beginTransaction()
                .replace(R.id.content_dashboard, new DashBoardFragment())
                .addToBackStack(null)
                .commit();
    }
}
