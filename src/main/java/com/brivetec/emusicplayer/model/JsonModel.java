package com.brivetec.emusicplayer.model;

/**
 * One entry of the video list JSON; url holds a YouTube video id and sno the entry's index.
 */
public class JsonModel {
    private int sno;
    private String duration;
    private String created_at;
    private String title;
    private String url;
    private String description;

    /**
     * No setters, so an entry is fixed once built. duration and created_at have no getters.
     */
    public JsonModel(int sno, String duration, String created_at, String title, String url, String description) {
        this.sno = sno;
        this.duration = duration;
        this.created_at = created_at;
        this.title = title;
        this.url = url;
        this.description = description;
    }

    public int getSno() {
        return sno;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }
}
