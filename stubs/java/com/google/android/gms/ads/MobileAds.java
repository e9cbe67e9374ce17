/*
 * Stand-in for the Google Mobile Ads SDK, which no registry used here serves: ads are not shown.
 * initialize does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
