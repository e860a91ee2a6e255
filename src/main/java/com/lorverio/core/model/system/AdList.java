package com.lorverio.core.model.system;

import java.util.List;

/**
 * Ads of one place (/ad/fetch): the picture name and the page it links to.
 */
public class AdList {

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
