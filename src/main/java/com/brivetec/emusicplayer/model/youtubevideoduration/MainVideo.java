package com.brivetec.emusicplayer.model.youtubevideoduration;

import java.util.List;

/**
 * A YouTube Data API videos response, read with Gson.
 */
public class MainVideo {
    /**
     * Null when the response has no items field; Gson does not create an empty list.
     */
    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }
}
