package com.lorverio.core.mvp.model;

import java.util.List;

/**
 * A page of parenting articles (/bbact_post/list). pg.page_count is the number of pages.
 */
public class ArticleList {

    private List<ListsBean> lists;
    private PgBean pg;

    public List<ListsBean> getLists() {
        return lists;
    }

    public PgBean getPg() {
        return pg;
    }

    public static class ListsBean {
        private String title;
        private String cover;
        private String webview_url;

        public String getTitle() {
            return title;
        }

        /**
         * UpYun name of the cover picture.
         */
        public String getCover() {
            return cover;
        }

        public String getWebview_url() {
            return webview_url;
        }
    }

    public static class PgBean {
        private int page_count;

        public int getPage_count() {
            return page_count;
        }
    }
}
