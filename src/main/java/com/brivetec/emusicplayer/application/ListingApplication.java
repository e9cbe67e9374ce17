/*
 * Runs app-wide setup when the process starts. onCreate initializes the mobile ads SDK with an app
 * id from resources, reads the device's ANDROID_ID, builds the DataBaseHelper and calls its
 * createDb, then caches the application context and screen density. The device id and database
 * helper stay in fields behind getters and setters. initialize overrides a BaseApplication hook to
 * configure the request manager.
 */
package com.brivetec.emusicplayer.application;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.awdhesh.volley.ext.RequestManager;
import com.google.android.gms.ads.MobileAds;
import com.brivetec.emusicplayer.DataBase.DataBaseHelper;
import com.brivetec.emusicplayer.R;

import java.util.ArrayList;

public class ListingApplication extends BaseApplication {

    public static ArrayList<String> ANSWER;
    public static ArrayList<String> TEXTDETAIL;

    /* PROPERTIES */
    private static final String TRACKING_PREF_KEY = "trackingPreference";
    private static final int GA_DISPATCH_PERIOD = 5;

    private Context mAppContext;
    private float mScale;

    String deviceId;
    private DataBaseHelper dataBaseHelper;



    /* INITIALIZATION METHODS */
    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.Ad_AppId));

        deviceId = Settings.Secure.getString(
                this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        setDeviceId(deviceId);

        Log.d("Application", "@Dbg::Device Id: " + deviceId);

        // The helper is stored through the setter before createDb runs, so getDataBaseHelper
        // returns it as soon as it is built.
        dataBaseHelper = new DataBaseHelper(getApplicationContext());
        setDataBaseHelper(dataBaseHelper);
        dataBaseHelper.createDb();

        mAppContext = getApplicationContext();
        mScale = getResources().getDisplayMetrics().density;
        initializeGa();
    }
    /**
     * Holds null until onCreate has assigned the ANDROID_ID value.
     */
    public String getDeviceId_2() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


    // Analytics setup; currently does nothing.
    private void initializeGa() {
    }

    /**
     * The middle Config argument evaluates to 1024 * 1024 * 5 = 5,242,880 bytes, and the path is
     * given without a leading slash.
     */
    @Override
    protected void initialize() {
        // Initialize the request manager
         RequestManager.initializeWith(getApplicationContext(), new RequestManager.Config("data/data/Listing/pics", 1024 * 1024 * 5, 4));
    }

    public DataBaseHelper getDataBaseHelper() {
        return dataBaseHelper;
    }

    public void setDataBaseHelper(DataBaseHelper dataBaseHelper) {
        this.dataBaseHelper = dataBaseHelper;
    }

}
