package com.lorverio.core.model.feed;

import java.util.List;

/**
 * A page of feeds. has_more is true when another page can be loaded.
 */
public class FeedList {

    private List<Feed> feeds;
    private boolean has_more;

    public List<Feed> getFeeds() {
        return feeds;
    }

    public boolean isHas_more() {
        return has_more;
    }
}
