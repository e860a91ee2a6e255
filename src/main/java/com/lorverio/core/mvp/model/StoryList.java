package com.lorverio.core.mvp.model;

import java.util.List;

/**
 * The story calendar (/bbact_story/list): per day two stories, first and last. A story whose
 * unlock_status is false must be paid for before it opens.
 */
public class StoryList {

    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {
        private String show_at;
        private String cover;
        private StoryBean first;
        private StoryBean last;

        public String getShow_at() {
            return show_at;
        }

        public String getCover() {
            return cover;
        }

        public StoryBean getFirst() {
            return first;
        }

        public StoryBean getLast() {
            return last;
        }
    }

    public static class StoryBean {
        private String content_id;
        private String title;
        private boolean unlock_status;

        public String getContent_id() {
            return content_id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isUnlock_status() {
            return unlock_status;
        }
    }
}
