/*
 * Hosts the main screen: a navigation drawer, a toolbar carrying a language spinner, and one
 * fragment container whose content is swapped by replaceFragment. On each resume, AddCategory
 * rebuilds the local database from the CSV file that SplashActivity downloads into the app's files
 * directory. It then calls showlistValue, which reads the rows back into the spinner and routes
 * spinner picks to fragments. Drawer items and sendCategoryID also call replaceFragment, so every
 * fragment swap also sets the toolbar's visibility.
 */
package com.brivetec.emusicplayer.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.awdhesh.utils.StringUtils;
import com.brivetec.emusicplayer.DataBase.DataBaseHelper;
import com.brivetec.emusicplayer.R;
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
import com.brivetec.emusicplayer.utils.RateUs;
import com.brivetec.emusicplayer.utils.SharedPrefsUtils;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class NavagationDashboardActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "NavagationDashboardActivity";
    private AutoCompleteTextView actv;
    private AdapterSearchList adapterSearchList;
    private ImageView imageViewSearch;
    private ProgressBar progressAutoSearch;
    /**
     * Static, so this list is shared across instances of the activity and outlives any single one.
     */
    public static ArrayList<CategoryDataModel> categoryListSearch;
    public ArrayList<CategoryDataModel> categoryList;
    private ProgressDialog pDialog;
    private String languageselected;
    private Toolbar toolbar;
    private MaterialSpinner spinner_language, spinner_search;
    private static int SPLASH_TIME_OUT = 1000;
    /**
     * Set by showlistValue; AddCategory later closes the connection stored in DB, so showlistValue
     * must run before that close.
     */
    private DataBaseHelper DB_HELPER_OBJ;
    private SQLiteDatabase DB, db;
    private ArrayList<String> language_list;
    private ArrayList<String> searchItem_list;
    private String textsearhed;
    DataBaseHelper dbhelper;
    /**
     * Set true by the first back press and reset to false 2000 ms later by a posted Runnable.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navagation_dashboard);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The spinner lives in this separately inflated view, which is added into the toolbar, so
        // it must be looked up on view rather than on the activity layout.
        View view = getLayoutInflater().inflate(R.layout.toolbar_dashboard_layout, null);
        setSupportActionBar(toolbar);
        toolbar.addView(view);
        RateUs.app_launched(NavagationDashboardActivity.this);
        spinner_language = (MaterialSpinner) view.findViewById(R.id.spinner_language);

        // The container is still empty here, so replaceFragment adds the dashboard without a
        // back-stack entry. toolbar has to be assigned before this call because replaceFragment
        // sets its visibility.
        replaceFragment(R.id.content_dashboard, new DashBoardFragment());
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Ties the drawer's open and close state to the hamburger icon on the toolbar; syncState
        // draws the icon to match the current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(NavagationDashboardActivity.this);

    }

    //searched Item Value

    private void showlistValue(String langvalue) {
        // Both lists are rebuilt on every call, so repeated resumes do not pile up duplicate
        // entries.
        language_list = new ArrayList<String>();
        searchItem_list = new ArrayList<String>();
        language_list.clear();
        searchItem_list.clear();
        try {
            DB_HELPER_OBJ = new DataBaseHelper(NavagationDashboardActivity.this);
            DB = DB_HELPER_OBJ.getWritableDatabase();
            Cursor C_obj = null;

            // Reads every row of videolistmaster with no filter; rows come back in whatever order
            // the database returns them.
            C_obj = DB.rawQuery("SELECT m.videoTxt,m.videoLanguage" + " from videolistmaster m", null);
            if (C_obj != null) {
                if (C_obj.moveToFirst()) {
                    do {
                        // Despite the names, language_list collects videoTxt values, which become
                        // the spinner labels, while searchItem_list collects videoLanguage values.
                        language_list.add(C_obj.getString(C_obj
                                .getColumnIndex("videoTxt")));
                        searchItem_list.add(C_obj.getString(C_obj
                                .getColumnIndex("videoLanguage")));
                    } while (C_obj.moveToNext());
                }
                C_obj.close();
            }

            // An empty table leaves the spinner untouched, so it keeps the items and listener from
            // the previous load.
            if (searchItem_list.size() > 0) {
                spinner_language.setItems(language_list);
                spinner_language.setSelectedIndex(0);
                spinner_language
                        .setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

                            @Override
                            public void onItemSelected(MaterialSpinner spinner,
                                                       int position, long id, String item) {
                                // The choice is read from the spinner's displayed text, not from
                                // the item argument. Matches are tried in order; for example
                                // "Remix Hits" matches none of the first three, but upper-cases to
                                // "REMIX HITS", which contains "MIX", so AllListVideoFragment is
                                // shown. Text matching none of the four cases leaves the current
                                // fragment in place.
                                if (!StringUtils.isNullOrEmpty(spinner_language.getText().toString())) {
                                    languageselected = spinner_language.getText()
                                            .toString();
                                    if (languageselected.equalsIgnoreCase("Old Songs")) {
                                        replaceFragment(R.id.content_dashboard, new OldFragment());
                                    } else if (languageselected.equalsIgnoreCase("Latest Songs")) {
                                        replaceFragment(R.id.content_dashboard, new TitleListByCategoryFragment());
                                    } else if (languageselected.equalsIgnoreCase("Best Songs")) {
                                        replaceFragment(R.id.content_dashboard, new BestFragment());
                                    } else if (languageselected.toUpperCase().contains("MIX")) {
                                        replaceFragment(R.id.content_dashboard, new AllListVideoFragment());
                                    }

                                } else {
                                    // With empty spinner text, the first row's videoLanguage value
                                    // is used as the selection.
                                    languageselected = searchItem_list.get(0);
                                }
                            }
                        });

            }

        } catch (Exception E) {
            // Any database or spinner failure is only logged, so the screen keeps whatever spinner
            // content it had before.
            Log.d("ERROR", "" + E.getMessage());
        }

    }

    //Selected Fragment by user
    public void replaceFragment(int res, Fragment fragmentClass) {

        // The test is on the fragment's string form, which for support fragments includes the
        // class name, so only that fragment class hides the toolbar.
        if (fragmentClass.toString().contains("HelpandInformationFragment")) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
        // Once the container holds a fragment, each swap is a replace pushed onto the back stack,
        // so Back returns to the previous fragment. The very first add is not stacked, so Back
        // from the first fragment leaves the activity.
        if (getSupportFragmentManager().findFragmentById(res) != null) {
            getSupportFragmentManager().beginTransaction().replace(res, fragmentClass).addToBackStack(null).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(res, fragmentClass).commit();
        }

    }

    @Override
    public void onBackPressed() {

        // An open drawer takes the back press first; only with the drawer closed does the press go
        // to the fragment back stack or the activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }

        // Each press does one back action above; a second press within 2000 ms does no more.
        if (doubleBackToExitPressedOnce) {
            return;
        }
        doubleBackToExitPressedOnce = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Home reloads the CSV into the database and refreshes the spinner before showing a fresh
        // dashboard fragment.
        if (id == R.id.nav_home) {
            AddCategory();
            replaceFragment(R.id.content_dashboard, new DashBoardFragment());
        } else if (id == R.id.nav_feedback) {
            // Feedback and Share both open the system share chooser with plain text containing the
            // app's store link built from the package name; only the wording differs slightly.
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Now watch Uttrakhand|Garhwali|Kumaoni Latest Video Songs with this app: https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
            sharingIntent.setType("text/plain");
            startActivity(sharingIntent);

        } else if (id == R.id.nav_share) {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Now watch Uttrakhand|Garhwali|Kumaoni latest video songs with this app: https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                        sharingIntent.setType("text/plain");
            startActivity(sharingIntent);
        } else if (id == R.id.nav_rateus) {
            // The market: scheme needs an app that handles it; without one a toast says so.
            try {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id="
                                + getApplicationContext().getPackageName())));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, getResources().getString(R.string.no_store), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_aboutus) {
            replaceFragment(R.id.content_dashboard, new AboutUsFragment());
        }

        // The drawer closes after any item, including ids that match no branch. Returning true
        // marks the item as selected in the drawer.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Compares upper-cased copies, so "apple" versus "Banana" compares "APPLE" to "BANANA" and
     * gives a negative result.
     */
    public class IgnoreCaseComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            return str1.toUpperCase().compareTo(str2.toUpperCase());
        }
    }


    private void AddCategory() {
        InputStream inputStream = null;
        File myFile;
        // This is the same path SplashActivity's download writes to.
        myFile = new File(getFilesDir().getAbsolutePath() + "/MyApp/Datafiles/videolistmaster.csv");
        try {
            // If the file is absent, the exception is only printed and inputStream stays null
            // before it is handed to CSVFile.
            inputStream = new FileInputStream(myFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        CSVFile csvFile = new CSVFile(inputStream);
        List csvRows = csvFile.read();
        dbhelper = new DataBaseHelper(this);
        // The database is deleted and then recreated by getWritableDatabase, so every load starts
        // from empty tables rather than merging with old rows.
        dbhelper.delete_database();
        db = dbhelper.getWritableDatabase();
        String[] str = null;
        for (Object csvRow : csvRows) {
            // Each row is cast to a String array; its first two cells go to Add_Video, so every
            // row needs at least two cells.
            str = (String[]) csvRow;
            dbhelper.Add_Video(str[0], str[1]);
            // A row whose first cell is "Key" (any case) is stored as a video row too, and its
            // second cell is also saved in shared preferences under API_KEY.
            if (str[0].equalsIgnoreCase("Key")) {
                SharedPrefsUtils.setSharedPrefString(this, AppConstants.API_KEY, AppConstants.API_KEY, str[1]);
            }
        }
        // The argument is not read by showlistValue. This call also assigns DB, which the next
        // line closes.
        showlistValue("hh");
        DB.close();
    }

    //On Category Select
    public void sendCategoryID(Integer categoryname) {
        Log.d("@print", categoryname + "");
        Fragment fragment = new CategoryDetailsFragment();
        Bundle b = new Bundle();
        // The integer id is passed as a string argument named "Id"; for example 7 becomes "7".
        b.putString("Id", "" + categoryname);
        fragment.setArguments(b);
        replaceFragment(R.id.content_dashboard, fragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate, so the database and spinner
        // are rebuilt each time the screen comes back.
        AddCategory();
    }
}
