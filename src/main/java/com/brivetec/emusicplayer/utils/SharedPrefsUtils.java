/*
 * Both helpers open the preferences file named by prefsName in private mode on each call.
 * PlaylistFragment passes AppConstants.API_KEY as both the file name and the key.
 */
package com.brivetec.emusicplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes string values in the named SharedPreferences file.
 */
public class SharedPrefsUtils {

    public static String getSharedPrefString(Context context, String prefsName, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    public static void setSharedPrefString(Context context, String prefsName, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // apply updates the in-memory values at once and writes them to disk in the background.
        prefs.edit().putString(key, value).apply();
    }
}
