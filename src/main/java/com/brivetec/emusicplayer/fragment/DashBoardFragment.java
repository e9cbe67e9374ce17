/*
 * Shows the four song categories as an image list and, on a tap, puts the matching category
 * fragment into the dashboard container. It also runs a banner ad and an interstitial ad. The back
 * key is caught in onResume. If the interstitial has loaded, it is shown, and closing it finishes
 * the host activity and starts NavagationDashboardActivity. If it has not loaded, that same
 * finish-and-start runs at once. The banner is paused, resumed and destroyed along with the
 * fragment.
 */
package com.brivetec.emusicplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brivetec.emusicplayer.R;
import com.brivetec.emusicplayer.activity.NavagationDashboardActivity;
import com.brivetec.emusicplayer.adapter.SongTypeAdapter;

import java.util.ArrayList;

public class DashBoardFragment extends Fragment {

    private static final String TAG = "DashBoardFragment";
    /**
     * Row labels hold an English line and a second line split by "<br>". Row i pairs with
     * images[i] in SongTypeAdapter, so the two arrays must keep the same order and length.
     */
    ArrayList<String> selectedList = new ArrayList<>();
    private InterstitialAd admob_interstitial;
    private AdRequest interstial_adRequest;
    private AdView mAdView_b1, mAdView_b2;

    private ListView lv_category;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dash_board, container, false);

        // Order is latest, best, old, mix, matching the four labels added below and the positions
        // checked in the click listener.
        Integer[] images = {R.drawable.latest, R.drawable.best, R.drawable.old, R.drawable.mix,};

        selectedList.clear();
        selectedList.add("Latest Songs<br>नये गाने");
        selectedList.add("Best Songs<br>सबसे अच्छे गाने");
        selectedList.add("Old Songs<br>पुराने गीत");
        selectedList.add("Mix All Types Of Songs<br>सभी प्रकार के गाने");

        // selectedList is a field, so it is cleared first: each new view creation lists the four
        // labels once.
        lv_category = (ListView) rootView.findViewById(R.id.lv_category12);
        SongTypeAdapter adapter =new SongTypeAdapter(getActivity(),selectedList,images);
        lv_category.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // A new interstitial is requested each time the view is built. BackPressedAd shows it only
        // if isLoaded() is true by the time back is pressed.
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

            // Closing the ad finishes the back navigation that BackPressedAd began. The current
            // activity finishes and NavagationDashboardActivity starts with the slide-in
            // animation, the same steps BackPressedAd takes when no ad is ready.
            public void onAdClosed() {
                super.onAdClosed();
                getActivity().finish();
                Intent callhomeAct = new Intent();
                callhomeAct.setClass(getActivity(), NavagationDashboardActivity.class);
                getActivity().startActivity(callhomeAct);
                getActivity().overridePendingTransition(R.anim.vk_slide_enter, R.anim.nothing);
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
        // admob: a view made again from the back stack first lets go of the banner it had
        if (mAdView_b2 != null) {
            mAdView_b2.destroy();
        }
        mAdView_b2 = (AdView) rootView.findViewById(R.id.adView_TI_2);
        AdRequest adRequest_mAdView = new AdRequest.Builder().build();
        mAdView_b2.loadAd(adRequest_mAdView);


        // Position 0 opens TitleListByCategoryFragment, 1 BestFragment, 2 OldFragment and 3
        // MixFragment, in the order of selectedList. Any other position does nothing.
        lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    replaceFragment(R.id.content_dashboard, new TitleListByCategoryFragment());
                } else if (position == 1) {
                        replaceFragment(R.id.content_dashboard, new BestFragment());
                } else if (position == 2) {
                        replaceFragment(R.id.content_dashboard, new OldFragment());
                } else if (position==3){
                    replaceFragment(R.id.content_dashboard, new MixFragment());
                }
            }
        });
        return rootView;
    }
    /**
     * When content_dashboard already holds a fragment, it is replaced and the change is pushed on
     * the back stack, so back returns to the previous screen. When the container is empty, the
     * fragment is added with no back-stack entry.
     */
    public void replaceFragment(int id, Fragment fragment){
        Log.d(TAG, " :@replaceFragment :Fragment " + fragment.getClass());
        Fragment currentFrag = getFragmentManager().findFragmentById(id);
        if (currentFrag == new DashBoardFragment()) {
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
        // Releases the banner before the fragment goes away.
        if (mAdView_b2 != null) {
            mAdView_b2.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView_b2 != null) {
            mAdView_b2.resume();
        }
        // The root view must be focusable and focused, or the key listener receives no key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of back is consumed (returns true), so the default back handling
                // never runs here. Other keys return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    BackPressedAd();
                    return true;
                }
                return false;
            }
        });

    }
    /**
     * When admob_interstitial is null, back does nothing at all.
     */
    private void BackPressedAd() {
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                getActivity().finish();

                Intent callhomeAct = new Intent();
                callhomeAct.setClass(getActivity(), NavagationDashboardActivity.class);
                getActivity().startActivity(callhomeAct);
                getActivity().overridePendingTransition(R.anim.vk_slide_enter, R.anim.nothing);

            }
        }
    }
    @Override
    public void onPause() {
        // The banner is paused before super.onPause(), mirroring onResume, which resumes it after
        // super.onResume().
        if (mAdView_b2 != null) {
            mAdView_b2.pause();
        }
        super.onPause();
    }
}
