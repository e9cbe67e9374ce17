/*
 * Plays a YouTube playlist whose id is read from a local database and lists its items. On each
 * resume it reads the stored API key and the videoLanguage column of table videolistmaster, taking
 * row index 3 as the playlist id. fillVideoList then fetches up to 50 items with an async HTTP
 * call, parses them with Gson, starts the first video in a player fragment inside frame_fragment,
 * and gives all items to Mix_RecyclerAdapter. ShowVideo loads any given video id into a fresh
 * player in that same frame. The back key either shows a loaded interstitial or clears the back
 * stack and puts DashBoardFragment into content_dashboard, and closing the ad does the same.
 */
package com.brivetec.emusicplayer.fragment;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.awdhesh.utils.ConnectivityUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.gson.Gson;
import com.brivetec.emusicplayer.DataBase.DataBaseHelper;
import com.brivetec.emusicplayer.R;
import com.brivetec.emusicplayer.adapter.Mix_RecyclerAdapter;
import com.brivetec.emusicplayer.constants.AppConstants;
import com.brivetec.emusicplayer.model.youVideo.Items;
import com.brivetec.emusicplayer.model.youVideo.MainVideo;
import com.brivetec.emusicplayer.utils.SharedPrefsUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class MixFragment extends Fragment {

    private static final String TAG = "MixFragment";
    /**
     * Set in onResume from shared preferences, with "" as the default. It is used both in the
     * playlist URL and to initialize the player, so it must be set before fillVideoList or
     * ShowVideo runs.
     */
    public String API_KEY;
    RecyclerView recyclerView;
    private InterstitialAd admob_interstitial;
    private AdRequest interstial_adRequest;
    private ProgressDialog pDialog;
    /**
     * Last parsed playlist response. The player listener reads item 0 from it after
     * initialization, so it must still hold the same response at that time.
     */
    private MainVideo maindata;
    private com.brivetec.emusicplayer.model.youtubevideoduration.MainVideo maindataVideo;
    private ArrayList<Items> datumItemList;
    /**
     * Created in onSuccess. GetVideoList appends to it, so it needs that list to exist first.
     */
    private ArrayList<com.brivetec.emusicplayer.model.youtubevideoduration.Items> datumItemListVideo;
    private YouTubePlayerSupportFragment youTubePlayerFragment;
    private SQLiteDatabase DB;
    private DataBaseHelper DB_HELPER_OBJ;
    /**
     * Filled by showlistValue with one entry per database row. onResume reads index 3 from it.
     */
    private ArrayList<String> searchItem_list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mix, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        admob_interstitial = new InterstitialAd(getActivity());
        admob_interstitial.setAdUnitId(getActivity().getResources().getString(R.string.interstital_TI_2));
        interstial_adRequest = new AdRequest.Builder().build();
        // Load ads into Interstitial Ads
        admob_interstitial.loadAd(interstial_adRequest);
        admob_interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                Log.e("Ad mob", "Ad loading...");
            }

            public void onAdFailedToLoad(int errorCode) {
                Log.e("Ad mob", "Ad Failed to Load...");
            }

            // popBackStack with a null name and POP_BACK_STACK_INCLUSIVE pops every back-stack
            // entry. A new DashBoardFragment is then placed in content_dashboard, so the dashboard
            // becomes the only screen there.
            public void onAdClosed() {
                super.onAdClosed();
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                replaceFragment(R.id.content_dashboard,new DashBoardFragment());
                Log.e("Admob ad ::", "Ad Closed by user....");

            };

            public void onAdOpened() {
                super.onAdOpened();
                Log.e("AdMob::", "Admob ad Opened...");
            }

            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.e("AdMob::", "Admob left application...");
            };
        });

        return rootView;
    }

    /**
     * Rebuilds searchItem_list from every row of videolistmaster. The query has no ORDER BY, so
     * rows come in whatever order SQLite returns them. Any exception is only logged, which leaves
     * the list holding the rows read before the failure.
     */
    private void showlistValue() {
        searchItem_list = new ArrayList<>();
        searchItem_list.clear();

        try {
                DB_HELPER_OBJ = new DataBaseHelper(getActivity());
                DB = DB_HELPER_OBJ.getWritableDatabase();
            Cursor cursor = DB.rawQuery("SELECT m.videoLanguage from videolistmaster m", null);
            if (cursor != null ) {
                // moveToFirst returns false on an empty result, so an empty table leaves the list
                // empty.
                if  (cursor.moveToFirst()) {
                    do {
                        searchItem_list.add(cursor.getString(cursor
                                .getColumnIndex("videoLanguage")));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            DB.close();
        } catch (Exception e) {
            Log.d("ERROR", "" + e.getMessage());
        }

    }

    private void fillVideoList(String category) {
        // maxResults=50 caps one response at 50 items, and no further pages are requested. The
        // category value goes straight in as the playlist id.
        String playlistUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=50&playlistId="
                + category
                + "&alt=json&key=" + API_KEY;

        // Only spaces are encoded, so "a b" becomes "a%20b" and other characters pass through
        // unchanged.
        String latestURL = playlistUrl.replaceAll(" ", "%20");
        Log.e("@@Old", "  " + latestURL);
        AsyncHttpClient client = new AsyncHttpClient();
        // Each attempt may take up to 20 seconds. setMaxRetriesAndTimeout(1, 5000) allows one
        // retry, with 5 seconds between retries.
        client.setTimeout(20 * 1000);//(20secs max timout.)
        client.setMaxRetriesAndTimeout(1, 5*1000);
        client.addHeader("cache-control", "no-cache");


        client.get(latestURL, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                // When the fragment is detached, no dialog is made, so pDialog keeps its earlier
                // value. This is why later dismiss calls check it for null.
                if (!isAdded()) {
                    return;
                }

                pDialog = new ProgressDialog(getActivity());
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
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

                // The body is decoded with the platform default charset and then mapped onto
                // MainVideo by Gson.
                String response = new String(responseBody);
                Gson gson = new Gson();
                datumItemList = new ArrayList<Items>();
                datumItemListVideo = new ArrayList<>();
                maindata = gson.fromJson(response, MainVideo.class);
                // totalResults comes as text and is parsed to an int. It counts the whole
                // playlist, so 120 here still yields at most 50 items. A value of 0 takes the "No
                // Data Found" branch.
                int totalResults = Integer.parseInt(maindata.getPageInfo().getTotalResults());
                if (totalResults > 0) {
                    //////// youtube video play
                    youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame_fragment, youTubePlayerFragment);
                    // The user may be away (state saved); resuming fetches and starts it again.
                    transaction.commitAllowingStateLoss();
                    youTubePlayerFragment.initialize(API_KEY,
                            new YouTubePlayer.OnInitializedListener() {
                                @Override
                                public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                                    // When wasRestored is true, the player brings back its own
                                    // video and position, so nothing is loaded again.
                                    if (!wasRestored) {
                                        player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                                        // The first playlist item is played automatically.
                                        player.loadVideo(maindata.getItems().get(0).getSnippet().
                                                getResourceId().getVideoId());

                                        player.play();
                                    }
                                }

                                @Override
                                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                                    String errorMessage = result.toString();
                                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                                    Log.d("errorMessage:", errorMessage);
                                }
                            });
                    // Each item is copied into datumItemList. When the loop ends, the RecyclerView
                    // shows an adapter over all of them and the progress dialog is dismissed.
                    for (int i = 0; i < maindata.getItems().size(); i++) {
                        Log.d("@i-->", "" + i);
                        datumItemList.add(maindata.getItems().get(i));

                        pDialog.dismiss();
                        Mix_RecyclerAdapter adapter = new Mix_RecyclerAdapter(MixFragment.this, datumItemList);
                        recyclerView.setAdapter(adapter);

                    }
                } else {
                    // The check is needed because onStart may have skipped making the dialog.
                    if (pDialog != null) {
                        pDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                }

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (pDialog != null && isAdded()) {
                    pDialog.dismiss();
                }
            }

            @Override
            public void onRetry(int retryNo) {
                // called when request is retried
            }
        });
    }

    /**
     * Plays the given id in a new player in frame_fragment. It uses commit(), which throws
     * IllegalStateException after the activity state is saved, so it must be called while the
     * fragment is active.
     */
    public void ShowVideo(final String VideoId){

        youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_fragment, youTubePlayerFragment);
        transaction.commit();
        youTubePlayerFragment.initialize(API_KEY,
                new YouTubePlayer.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                        // A restored player keeps its own state, so the given id is loaded only on
                        // a fresh start.
                        if (!wasRestored) {
                            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                            player.loadVideo(VideoId);
                            player.play();
                        }
                    }

                    @Override
                    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                        String errorMessage = result.toString();
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                        Log.d("errorMessage:", errorMessage);
                    }
                });
    }
    /**
     * Background Async Task to fetch video duration data
     */
    public class GetVideoList extends AsyncTask<String, Void, String> {
        String server_response;

        protected String doInBackground(String... urls) {
            URL url;
            HttpURLConnection urlConnection = null;
            try {
                url = new URL(urls[0]);
                urlConnection = (HttpURLConnection) url.openConnection();

                int responseCode = urlConnection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    server_response = readStream(urlConnection.getInputStream());
                    Gson gson = new Gson();
                    maindataVideo = gson.fromJson(server_response, com.brivetec.emusicplayer.model.youtubevideoduration.MainVideo.class);
                    Log.d("@iTem-->", "" + maindataVideo.getItems().get(0));
                    datumItemListVideo.add(maindataVideo.getItems().get(0));

                }


            } catch (MalformedURLException e) {

                e.printStackTrace();

            } catch (IOException e) {

                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String response) {
            super.onPostExecute(response);
        }
    }

    /**
     * Joins the lines with no separators, so "a" and "b" on two lines become "ab". That is
     * harmless for JSON. The reader is closed in finally, and on an IOException the text read so
     * far is returned.
     */
    private String readStream(InputStream in) {
        StringBuffer stringBuffer = new StringBuffer();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(in));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        ((InputMethodManager) getActivity().getSystemService(
                getActivity().INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getView()
                .getWindowToken(), 0);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read again on every resume, so a key saved elsewhere takes effect when the user comes
        // back. With no stored value it is "".
        API_KEY = SharedPrefsUtils.getSharedPrefString(getActivity(), AppConstants.API_KEY, AppConstants.API_KEY,"");

        // Must run before fillVideoList, which reads index 3 of the list it builds. The table
        // needs at least four rows, or get(3) throws IndexOutOfBoundsException.
        showlistValue();
        // Without a network only a toast is shown and no request is made. With a network, every
        // resume fetches and starts the video again.
        if (ConnectivityUtils.isNetworkEnabled(getActivity())) {
            fillVideoList(searchItem_list.get(3));
        }
        else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        // Focus is required for the key listener to get events. Back key-up is consumed and sent
        // to BackPressedAd.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    BackPressedAd();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * When the ad is ready it is shown, and its onAdClosed does the navigation. Otherwise the back
     * stack is cleared at once and the dashboard is put back. If admob_interstitial is null, back
     * does nothing.
     */
    private void BackPressedAd() {
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                replaceFragment(R.id.content_dashboard,new DashBoardFragment());
            }
        }
    }
    /**
     * When content_dashboard already holds a fragment, it is replaced with a back-stack entry.
     * When the container is empty, the fragment is simply added.
     */
    public void replaceFragment(int id, Fragment fragment){
        Log.d(TAG, " :@replaceFragment :Fragment " + fragment.getClass());
        Fragment currentFrag = getFragmentManager().findFragmentById(id);
        if (currentFrag == new OldFragment()) {
            getFragmentManager().beginTransaction()
                    .replace(id, fragment)
                    .addToBackStack(null)
                    .commit();
        } else if (currentFrag != null) {
            getFragmentManager().beginTransaction()
                    .replace(id, fragment)
                    .addToBackStack(null)
                    .commit();
        } else {
            getFragmentManager().beginTransaction()
                    .add(id, fragment)
                    .commit();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
