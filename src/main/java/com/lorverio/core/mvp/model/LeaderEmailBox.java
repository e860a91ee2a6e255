/*
 * Holds one page of the mailbox as read-only data. lists holds the messages of that page and pg
 * holds the total page count. Both are null when the answer leaves them out.
 */
package com.lorverio.core.mvp.model;

import java.util.List;

/**
 * A page of the principal's mailbox (/mailbox/list). is_responded is 1 once the principal
 * answered.
 */
public class LeaderEmailBox {

    private List<ListsBean> lists;
    private PgBean pg;

    public List<ListsBean> getLists() {
        return lists;
    }

    public PgBean getPg() {
        return pg;
    }

    public static class ListsBean {
        private int msg_id;
        private String message;
        private String creator_name;
        /**
         * Starts with yyyy-MM-dd.
         */
        private String created_at;
        /**
         * Read as 0 or 1. It stays 0 when absent, so a missing value counts as not answered.
         */
        private int is_responded;

        public int getMsg_id() {
            return msg_id;
        }

        public String getMessage() {
            return message;
        }

        public String getCreator_name() {
            return creator_name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getIs_responded() {
            return is_responded;
        }
    }

    public static class PgBean {
        /**
         * The total number of pages, not the number of the current one. It is 0 when absent.
         */
        private int page_count;

        public int getPage_count() {
            return page_count;
        }
    }
}
