/*
 * Holds a search result split into three sections, each wrapping a list named feeds. Notice and
 * the nested Feed class both carry lists of the persisted Feed entity, while Archive carries
 * GrowUpEntity items. Each list stays null until its setter is called, so callers should
 * null-check before iterating.
 */
package com.lorverio.core.model.feed;

import com.lorverio.core.mvp.model.GrowUpEntity;

import java.util.List;

public class FeedSearch {
    private Notice notice;
    private Feed feed;
    private Archive archive;

    public Archive getArchive() {
        return archive;
    }

    public void setArchive(Archive archive) {
        this.archive = archive;
    }

    public Feed getFeed() {
        return feed;
    }

    public void setFeed(Feed feed) {
        this.feed = feed;
    }

    public Notice getNotice() {
        return notice;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public static class Notice {
        /**
         * Written fully qualified because the nested class Feed shadows the package's Feed entity
         * inside FeedSearch.
         */
        private List<com.lorverio.core.model.feed.Feed> feeds;

        public List<com.lorverio.core.model.feed.Feed> getFeeds() {
            return feeds;
        }

        public void setFeeds(List<com.lorverio.core.model.feed.Feed> feeds) {
            this.feeds = feeds;
        }
    }

    public static class Feed {
        /**
         * Also fully qualified; inside this nested Feed class, a bare Feed would refer to the
         * class itself.
         */
        private List<com.lorverio.core.model.feed.Feed> feeds;

        public List<com.lorverio.core.model.feed.Feed> getFeeds() {
            return feeds;
        }

        public void setFeeds(List<com.lorverio.core.model.feed.Feed> feeds) {
            this.feeds = feeds;
        }
    }

    public static class Archive {
        /**
         * The only section whose items are not Feed entities.
         */
        private List<GrowUpEntity> feeds;

        public List<GrowUpEntity> getFeeds() {
            return feeds;
        }

        public void setFeeds(List<GrowUpEntity> feeds) {
            this.feeds = feeds;
        }
    }

}
