/*
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult: why a player or a
 * thumbnail view could not start.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    INVALID_KEY,
    SERVICE_MISSING
}
