/*
 * Lists videos fetched from a JSON web endpoint in a vertical RecyclerView and routes the back key
 * through an interstitial ad. Every onResume starts a GetJson task when the network is available.
 * The task shows a spinner and starts a fresh list, downloads and parses the array off the UI
 * thread, then dismisses the spinner and binds a new Json_RecyclerAdapter to that list. pDialog is
 * shared by the task and onPause. A back press shows the ad if it is loaded; closing the ad, or
 * having none loaded, clears the back stack and opens DashBoardFragment.
 */
package com.brivetec.emusicplayer.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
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
import android.widget.ListView;
import android.widget.Toast;

import com.awdhesh.utils.ConnectivityUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brivetec.emusicplayer.R;
import com.brivetec.emusicplayer.adapter.Json_RecyclerAdapter;
import com.brivetec.emusicplayer.model.JsonModel;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllListVideoFragment extends Fragment {
    private InterstitialAd admob_interstitial;
    private AdRequest interstial_adRequest;
    private ProgressDialog pDialog;
    private RecyclerView recyclerView;
    private Json_RecyclerAdapter adapter;
    private ArrayList<JsonModel> arrayList;
    private StringBuilder result;
    private ListView lv;
    static int page;
    /**
     * Page size used by setInShowList: each call appends up to this many entries.
     */
    static int offset = 10;
    boolean activityStatus = false;
    /**
     * Paged subset of arrayList filled by setInShowList; the adapter built in onPostExecute is
     * given arrayList, not this list.
     */
    ArrayList<JsonModel> showlist = new ArrayList<>();

    public AllListVideoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_all_list_video, container, false);

        arrayList = new ArrayList<>();
        recyclerView = (RecyclerView) v.findViewById(R.id.lv);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        admob_interstitial = new InterstitialAd(getActivity());
        admob_interstitial.setAdUnitId(getActivity().getResources().getString(R.string.interstital_TI_2));
        interstial_adRequest = new AdRequest.Builder().build();
        admob_interstitial.loadAd(interstial_adRequest);
        admob_interstitial.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                Log.e("Ad mob", "Ad loading...");
            }
            @Override
            public void onAdFailedToLoad(int i)
            {
                Log.e("Ad mob", "Ad Failed to Load...");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back-stack
                // entry before the dashboard is put into content_dashboard.
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                replaceFragment(R.id.content_dashboard, new DashBoardFragment());
                Log.e("Admob ad ::", "Ad Closed by user....");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e("AdMob::", "Admob ad Opened...");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.e("AdMob::", "Admob left application...");
            }
        });

        return v;
    }

    //put list into show list
    private void setInShowList() {

        // Appends the next page from arrayList. For example, with showlist empty, offset 10 and 25
        // fetched items, limit is 10 and items 0 to 9 are added. An index past the end of
        // arrayList is caught and printed, and adapter must already be set by onPostExecute.
        int count = showlist.size();
        int limit = count + offset;
        if (arrayList.size() < limit) {
            limit = arrayList.size();
        }
        for (int i = 0; i < limit; i++) {
            try {
                showlist.add(arrayList.get(count + i));
            } catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the item at position from arrayList, so position must index the list of the latest
     * fetch; appending an empty string passes a null field on as the text "null".
     */
    public void ShowVideo(int position) {
        Intent i = new Intent(getActivity(), ShowVideoFragment.class);
        i.putExtra("url", arrayList.get(position).getUrl() + "");
        i.putExtra("description", arrayList.get(position).getDescription() + "");
        i.putExtra("title", arrayList.get(position).getTitle() + "");
        getActivity().startActivity(i);
    }
    @Override
    public void onPause()
    {
        super.onPause();
        // Dismissing here keeps the dialog from outliving the paused screen; nulling it makes the
        // null check in onPostExecute skip a second dismiss.
        if(pDialog!=null&&pDialog.isShowing())
        {
            pDialog.dismiss();
            pDialog=null;
        }
    }

    private class GetJson extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            arrayList = new ArrayList<>();
            // Runs on the UI thread before the download, so the spinner is up before any network
            // work starts, and the user cannot cancel it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setIndeterminate(true);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                URL url = new URL("http://videos.example/video_api/get_video_garhwali.php");
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                BufferedReader r = new BufferedReader(new InputStreamReader
                        (new BufferedInputStream(con.getInputStream())));

                // Lines are joined without separators, which JSON parsing tolerates because
                // newlines are only whitespace between tokens.
                result = new StringBuilder();
                String line;
                while ((line = r.readLine()) != null) {
                    result.append(line);
                }
                String jsonstr = result.toString();
                JSONArray jarray = new JSONArray(jsonstr);
                Log.d("jsonsize", jarray.length() + "");
                // The array index becomes the model id, and every element must carry the five
                // string keys read below.
                for (int i = 0; i < jarray.length(); i++) {

                    JSONObject jo = jarray.getJSONObject(i);

                    // Each fetch fills a new arrayList, so the adapter of the last fetch keeps its
                    // own list and no entry repeats.
                    arrayList.add(new JsonModel(i,
                            jo.getString("duration"),
                            jo.getString("created_at"),
                            jo.getString("title"),
                            jo.getString("url"),
                            jo.getString("description")));
                }

            } catch (Exception e) {
                // Network, parse or missing-key errors end parsing here; items added before the
                // error stay in arrayList and are still shown.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            if (pDialog!=null&&pDialog.isShowing()){
                pDialog.dismiss();
                pDialog=null;
            }
             adapter = new Json_RecyclerAdapter(AllListVideoFragment.this, arrayList);
            recyclerView.setAdapter(adapter);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Since this runs on every resume, coming back to the screen downloads and rebuilds the
        // whole list again.
        if (ConnectivityUtils.isNetworkEnabled(getActivity())) {
            new GetJson().execute();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

        // Handle the back key inside the fragment
        getView().setFocusableInTouchMode(true);
        // The root view must be focusable and focused to receive key events, or the listener below
        // never sees the back key.
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so a single press, which delivers both a down and an
                // up event, triggers the ad once; returning true consumes the key.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    BackPressedAd();
                    return true;
                } else {
                    return false;
                }

            }
        });

    }


    //Method for Replacing fragment
    public void replaceFragment(int container, Fragment mFragment) {
        Fragment currentFrag = getFragmentManager().findFragmentById(container);
        if (currentFrag == new OldFragment()) {
            getFragmentManager().beginTransaction().replace(container, mFragment).addToBackStack(null).commit();
        } else {
            // A fragment already in the container is replaced and the change is added to the back
            // stack; an empty container gets a plain add with no back-stack entry.
            if (currentFrag != null) {
                getFragmentManager().beginTransaction().replace(container, mFragment).addToBackStack(null).commit();
            } else {
                getFragmentManager().beginTransaction().add(container, mFragment).commit();
            }
        }
    }

    //Method for back press ad....
    private void BackPressedAd() {
        // When the ad is loaded, navigation is left to onAdClosed; when the ad object is null, the
        // back key is consumed with no effect.
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                replaceFragment(R.id.content_dashboard, new DashBoardFragment());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
