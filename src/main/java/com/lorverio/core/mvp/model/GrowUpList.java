package com.lorverio.core.mvp.model;

import java.util.List;

/**
 * A page of a child's archive (/archive/list).
 */
public class GrowUpList {

    private List<GrowUpEntity> feeds;
    private boolean has_more;

    public List<GrowUpEntity> getFeeds() {
        return feeds;
    }

    public boolean isHas_more() {
        return has_more;
    }
}
