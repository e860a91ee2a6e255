package com.lorverio.core.model.feed;

import java.io.Serializable;

/**
 * The blocked word that hid a feed.
 */
public class Keyword implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
