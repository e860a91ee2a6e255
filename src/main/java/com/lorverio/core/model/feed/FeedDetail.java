/*
 * A read-only holder for the feed detail answer: FeedDetail wraps one FeedBean, which gathers the
 * feed's text, media, share card, target lists, creator, comments and likers. Every field is only
 * read through getters, except has_read, which setHas_read can change after the object is built.
 * The media, id lists and share fields each stay a single string, since no getter here splits
 * them.
 */
package com.lorverio.core.model.feed;

import com.lorverio.core.model.user.UserAccount;

import java.util.List;

/**
 * Answer of /feed/info. Unlike Feed, the feed here carries feed_id, creator_id and is_public as
 * digit strings.
 */
public class FeedDetail {

    /**
     * Left null when nothing sets it, so getFeed can return null and callers must check before
     * reading FeedBean.
     */
    private FeedBean feed;

    public FeedBean getFeed() {
        return feed;
    }

    public static class FeedBean {
        /**
         * The three digit-string fields (feed_id, creator_id, is_public) must be parsed to compare
         * with numeric ids elsewhere. For example, Account.getAccount_id() is a Long, so
         * creator_id "42" needs Long.valueOf before an equals check.
         */
        private String feed_id;
        private String content;
        private String pic_urls;
        private String video_urls;
        private String created_at;
        private String creator_id;
        private UserAccount creator;
        private String is_public;
        private String receiver_ids;
        private String dept_ids;
        private String student_ids;
        private String student_group_ids;
        private String share_title;
        private String share_url;
        private String share_content;
        private String share_pic;
        /**
         * These flags are primitive booleans, so a feed whose answer omits them reads false rather
         * than null.
         */
        private boolean has_liked;
        private boolean has_read;
        /**
         * Both lists stay null when absent, not empty, so loops over them need a null check.
         */
        private List<CommentList> comments;
        private List<UserAccount> like_accounts;

        public String getFeed_id() {
            return feed_id;
        }

        public String getContent() {
            return content;
        }

        public String getPic_urls() {
            return pic_urls;
        }

        public String getVideo_urls() {
            return video_urls;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getCreator_id() {
            return creator_id;
        }

        public UserAccount getCreator() {
            return creator;
        }

        public String getIs_public() {
            return is_public;
        }

        public String getReceiver_ids() {
            return receiver_ids;
        }

        public String getDept_ids() {
            return dept_ids;
        }

        public String getStudent_ids() {
            return student_ids;
        }

        public String getStudent_group_ids() {
            return student_group_ids;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getShare_content() {
            return share_content;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public boolean isHas_liked() {
            return has_liked;
        }

        public boolean isHas_read() {
            return has_read;
        }

        /**
         * This is the only setter in FeedBean, which lets the read mark be flipped locally without
         * fetching the feed again.
         */
        public void setHas_read(boolean has_read) {
            this.has_read = has_read;
        }

        public List<CommentList> getComments() {
            return comments;
        }

        public List<UserAccount> getLike_accounts() {
            return like_accounts;
        }
    }
}
