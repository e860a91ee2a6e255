package com.lorverio.core.mvp.model;

import java.util.List;

/**
 * Promotion tiles of the growth profile (/growth_profile/spread): a picture and the page it opens.
 */
public class GrowFileAD {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String pic_url;
        private String url;

        public String getPic_url() {
            return pic_url;
        }

        public String getUrl() {
            return url;
        }
    }
}
