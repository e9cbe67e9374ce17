package com.brivetec.emusicplayer.model.youtubevideoduration;

/**
 * One item of a YouTube Data API videos response; the app reads none of its fields.
 */
public class Items {
}
