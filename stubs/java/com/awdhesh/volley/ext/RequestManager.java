/*
 * Stand-in for RequestManager of the com.awdhesh volley extension, which no registry serves: only the
 * members that the app calls. It keeps the application context and the configuration it is given;
 * the app sends no request through it.
 */
package com.awdhesh.volley.ext;

import android.content.Context;

public class RequestManager {
    private static Context context;
    private static Config config;

    public static void initializeWith(Context context, Config config) {
        RequestManager.context = context.getApplicationContext();
        RequestManager.config = config;
    }

    /** Where and how much to cache, and how many threads send requests. */
    public static class Config {
        final String cacheDir;
        final int cacheSize;
        final int threads;

        public Config(String cacheDir, int cacheSize, int threads) {
            this.cacheDir = cacheDir;
            this.cacheSize = cacheSize;
            this.threads = threads;
        }
    }
}
