package com.brivetec.emusicplayer.model.youVideo;

/**
 * One playlist item of the YouTube Data API: items[].snippet with its title, channel title and
 * resourceId.videoId.
 */
public class Items {
    /**
     * Gson maps fields by name, so each field name must match the API's JSON key; a renamed field
     * stays null.
     */
    private Snippet snippet;

    public Snippet getSnippet() {
        return snippet;
    }

    /**
     * Static nested, so Gson can create it without an outer instance.
     */
    public static class Snippet {
        private String title;
        private String channelTitle;
        private ResourceId resourceId;

        public String getTitle() {
            return title;
        }

        public String getChannelTitle() {
            return channelTitle;
        }

        public ResourceId getResourceId() {
            return resourceId;
        }
    }

    public static class ResourceId {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }
}
