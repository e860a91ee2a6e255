package com.lorverio.core.model.discover;

import java.util.List;

/**
 * A page of discover articles. article_id comes as a digit string; pg.item_count is the number of
 * articles in all pages.
 */
public class DiscoverArticleList {

    private List<ListBean> list;
    private PgBean pg;

    public List<ListBean> getList() {
        return list;
    }

    public PgBean getPg() {
        return pg;
    }

    public static class ListBean {
        private String article_id;
        private String title;
        private String article_url;
        private String pic_url;
        private String publish_time;
        private String skim;

        public String getArticle_id() {
            return article_id;
        }

        public String getTitle() {
            return title;
        }

        public String getArticle_url() {
            return article_url;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getPublish_time() {
            return publish_time;
        }

        /**
         * How often the article was read, as text.
         */
        public String getSkim() {
            return skim;
        }
    }

    public static class PgBean {
        private int item_count;

        public int getItem_count() {
            return item_count;
        }
    }
}
