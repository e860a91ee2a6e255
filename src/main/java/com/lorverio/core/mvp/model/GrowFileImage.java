package com.lorverio.core.mvp.model;

import java.util.List;

/**
 * The introduction picture of the growth profile (/ad/fetch type 4) and the page it opens.
 */
public class GrowFileImage {

    private List<AdsBean> ads;

    public List<AdsBean> getAds() {
        return ads;
    }

    public static class AdsBean {
        private String pic_urls;
        private String url;

        public String getPic_urls() {
            return pic_urls;
        }

        public String getUrl() {
            return url;
        }
    }
}
