package com.lorverio.core.mvp.model;

/**
 * The banner of the kindergarten page (/banner/kindergarten): picture name and linked page.
 */
public class KinderImage {

    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
