package com.lorverio.core.model.feed;

import java.io.Serializable;

/**
 * A feed tag. color is the 1-based index into the app's tag colours; feeds_num counts the feeds
 * carrying the tag.
 */
public class Tag implements Serializable {

    private int tag_id;
    private String name;
    private int color;
    private int feeds_num;

    public int getTag_id() {
        return tag_id;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }

    public int getFeeds_num() {
        return feeds_num;
    }
}
