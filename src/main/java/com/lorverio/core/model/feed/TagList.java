package com.lorverio.core.model.feed;

import java.util.List;

/**
 * Tags of the school (/tag/list, /tag/query).
 */
public class TagList {

    private List<Tag> tags;

    public List<Tag> getTags() {
        return tags;
    }
}
