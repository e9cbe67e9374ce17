/*
 * Stand-in for ConnectivityUtils of the com.awdhesh utility library, which no registry serves: only
 * the member that the app calls, written here.
 */
package com.awdhesh.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityUtils {

    /** True when the device has an active, connected network. */
    public static boolean isNetworkEnabled(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
