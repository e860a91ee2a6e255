/*
 * Maps the reply to a feed-creation request: a result code, the new feed_id and whether the feed
 * was stored as a timed task.
 */
package com.lorverio.core.model.feed;

public class FeedCreate {
    /**
     * code : 0
     * feed_id : 218
     * is_timed_task : false
     */

    private int code;
    /**
     * A long, which matches the type of Feed's feed_id.
     */
    private long feed_id;
    private boolean is_timed_task;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(long feed_id) {
        this.feed_id = feed_id;
    }

    /**
     * The getter is named isIs_timed_task because the field name already starts with is_.
     */
    public boolean isIs_timed_task() {
        return is_timed_task;
    }

    public void setIs_timed_task(boolean is_timed_task) {
        this.is_timed_task = is_timed_task;
    }
}
