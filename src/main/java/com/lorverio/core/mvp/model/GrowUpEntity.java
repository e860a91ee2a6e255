package com.lorverio.core.mvp.model;

/**
 * One entry of a child's archive (footprints). feed_id is a digit string; pic_urls and video_urls
 * are encoded as in Feed.
 */
public class GrowUpEntity {

    private String feed_id;
    private String content;
    private String created_at;
    private String pic_urls;
    private String video_urls;

    public String getFeed_id() {
        return feed_id;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getPic_urls() {
        return pic_urls;
    }

    public String getVideo_urls() {
        return video_urls;
    }
}
