/*
 * Gson fills the fields by name from the response JSON; PlaylistFragment reads
 * pageInfo.totalResults and items.
 */
package com.brivetec.emusicplayer.model.youVideo;

import java.util.List;

/**
 * A YouTube Data API playlistItems response, read with Gson.
 */
public class MainVideo {
    private PageInfo pageInfo;
    private List<Items> items;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<Items> getItems() {
        return items;
    }

    public static class PageInfo {
        /**
         * Kept as a String, which PlaylistFragment parses with Integer.parseInt.
         */
        private String totalResults;

        public String getTotalResults() {
            return totalResults;
        }
    }
}
