/*
 * Shows a fixed HTML description of the app in a justified text view as soon as the view is
 * inflated. A second path imports about-us rows from a CSV file on external storage into the
 * database through DataBaseHelper.Add_Aboutus. fillAboutus then reads the aboutUsMaster table back
 * into aboutUsDetails. If any row exists it swaps the view text for a longer fixed HTML
 * description; an empty table gives "No data found". The import has to run before the read,
 * because fillAboutus only sees rows already stored.
 */
package com.brivetec.emusicplayer.fragment;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.codesgood.views.JustifiedTextView;
import com.brivetec.emusicplayer.DataBase.DataBaseHelper;
import com.brivetec.emusicplayer.R;
import com.brivetec.emusicplayer.activity.CSVFile;
import com.brivetec.emusicplayer.model.AboutusDataModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AboutUsFragment extends Fragment {


    /**
     * Helper and database handle opened by fillAboutus; the database is closed again at the end of
     * each read.
     */
    private DataBaseHelper DB_HELPER_OBJ;
    private int counter = 0;
    private ProgressDialog pDialog;
    private SQLiteDatabase DB;
    private JustifiedTextView tv_aboutUs;
    ProgressBar mprogressBar;


    /**
     * Rows read from aboutUsMaster in query order; fillAboutus clears it first, so rows from an
     * earlier read are dropped.
     */
    public ArrayList<AboutusDataModel> aboutUsDetails;
    //storage permission code
    private static final int WRITE_REQUEST_CODE = 0;
    private static final int READ_REQUEST_CODE = 1;

    public AboutUsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_about_us, container, false);
        tv_aboutUs=v.findViewById(R.id.tv_abtDetail);
        tv_aboutUs.setText(Html.fromHtml(
                "Watch Uttrakhand or Garhwali or Kumaoni Latest Video Songs requires only phone/tablets.<br/>" +
                        "This app's goals are:<br/><br/>" +
                        "a) Preview videos in under 2 mins by playing a 'trailer' " +
                        "of the source video.<br/>" +
                        "b) Save user's time & data usage.<br/>" +
                        "c) Avoid click-bait videos on YouTube<br/>" +
                        "<br/>" +"How does our app work ?<br/><br/>" +
                        "\u2022 All the users are allowed to search and watch videos without any registration/sign in.<br/>" +
                        "\u2022 With this app you can instantly watch as many songs, albums as you want, as often as you" +
                        " want, anytime you want.<br/>" +
                        "\u2022 You can Browse a growing selection of thousands of titles, and new videos that are added regularly.<br/>\n" +
                        "Features of Our app.<br/><br/>" +
                        "\u2022 No Need to type keyword anymore.<br/>" +
                        "\u2022 Get immediate video of your choice.<br/> " +
                        "\u2022 It also promises good quality content" + "<br/><br/>" +
                        "This app is powered by YouTube. You can choose to open a video in YouTube player in this app."));
        tv_aboutUs.setVisibility(View.VISIBLE);
        return v;
    }

    //Add about-us data from the CSV file to the database
    private void AddAboutus() {
        String path_file = "/MyApp/Datafiles/aboutusDetails_bank.csv";

        // External storage root plus the fixed relative path, e.g. a root of /storage/emulated/0
        // gives /storage/emulated/0/MyApp/Datafiles/aboutusDetails_bank.csv.
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + path_file;
        InputStream in_s = null;

        // A missing file only prints the stack trace, leaving in_s null when it is handed to
        // CSVFile.
        try {
            in_s = new FileInputStream(new File(sdPath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        CSVFile csvFile = new CSVFile(in_s);
        List csvRows = csvFile.read();

        dbhelper = new DataBaseHelper(getActivity());
        db = dbhelper.getWritableDatabase();
        // Each row is cast to String[] and its first three fields are stored in order; a row with
        // fewer than three fields throws ArrayIndexOutOfBoundsException.
        for (Object csvRow : csvRows) {
            String[] strDetails = (String[]) csvRow;
            dbhelper.Add_Aboutus(strDetails[0], strDetails[1], strDetails[2]);
        }
        // Reloads the table so the view reflects the rows just inserted.
        fillAboutus();
    }

    DataBaseHelper dbhelper;
    private SQLiteDatabase db;

    /**
     * Reads entryFlag, updateFlag and aboutusDetails from every row of aboutUsMaster into
     * AboutusDataModel objects, then updates the text view from the result.
     */
    private void fillAboutus() {
        aboutUsDetails.clear();
        try {
            DB_HELPER_OBJ = new DataBaseHelper(getActivity());
            DB = DB_HELPER_OBJ.getWritableDatabase();
            Cursor cursor = DB.rawQuery("SELECT entryFlag,updateFlag,aboutusDetails from aboutUsMaster" ,null);

            // moveToFirst returns false for an empty result, so the do-while body runs only when
            // at least one row exists.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AboutusDataModel mdm = new AboutusDataModel();

                    // Columns are looked up by name, so reordering the SELECT list does not change
                    // which setter gets which value.
                    mdm.setEntryFlag(cursor.getString(cursor.getColumnIndex("entryFlag")));
                    mdm.setUpdateFlag(cursor.getString(cursor.getColumnIndex("updateFlag")));
                    mdm.setAboutusDetails(cursor.getString(cursor.getColumnIndex("aboutusDetails")));
                    aboutUsDetails.add(mdm);
                }
                while (cursor.moveToNext());
            }
            DB.close();
            pDialog.hide();
        } catch (Exception e) {
            // Any failure in the query block is logged instead of thrown; appending an empty
            // string turns a null message into the text "null", so Log.d gets a non-null string.
            Log.d("ERROR", e.getMessage() + "");
        }
        // Only the first row is used, and only when the read produced at least one row.
        if (aboutUsDetails.size() > 0) {

            // Each # becomes two line breaks and each | becomes a comma, so "Intro#More|info"
            // becomes "Intro<br><br>More,info". This string is written to the debug log under the
            // tag @text, while the view shows the fixed HTML below.
            String text = aboutUsDetails.get(0).getAboutusDetails().replace("#", "<br><br>").replace("|", ",");
            tv_aboutUs.setText(Html.fromHtml(
                    "Watch movies, latest news, YouTube and music videos requires only phone/tablets.<br/>" +
                            "This app's goals are:<br/><br/>" +
                            "a) Preview videos in under 2 mins by playing a 'trailer' " +
                            "of the source video.<br/>" +
                            "b) Save user's time & data usage.<br/>" +
                            "c) Avoid click-bait videos on YouTube<br/>" +
                            "<br/>" +"How does our app work ?<br/><br/>" +
                            "\u2022 All the users are allowed to search and watch videos without any registration/sign in.<br/>" +
                            "\u2022 With the eMusicPalyer app you can instantly watch as many songs, movies, trailer, albums as you" +
                            " want, as often as you want, anytime you want.<br/>" +
                            "\u2022 You can Browse a growing selection of thousands of titles, and new videos that are added regularly.<br/>" +
                            "\u2022 Search for options(listed by us) and watch immediately with the additional feature of choosing " +
                            "language from the list on your phone." + "<br/><br/>\n" +
                            "Features of the eMusicPlayer app.<br/><br/>" +
                            "\u2022No Need to type keyword anymore.<br/>" +
                            "\u2022Get immediate video/movie of your own language<br/>" +
                            "\u2022It also promises good quality content<br/><br/>" +
                            "This app can be run standalone or with the YouTube app. You can choose to open a video in this app from " +
                            "the YouTube app through the 'Share' option. After reviewing the video on this app, just click on the " +
                            "'Go to YouTube' button to be redirected back to the YouTube app."));
            tv_aboutUs.setVisibility(View.VISIBLE);
            Log.d("@text", text);
        } else {
            // Plain text, not HTML, so it is shown as written.
            tv_aboutUs.setText("No data found");
        }
    }

}
