package com.lorverio.core.model.feed;

/**
 * Answer of /comment/create: the stored comment with the id the server gave it.
 */
public class CommentResponse {

    private CommentBean comment;

    public CommentBean getComment() {
        return comment;
    }

    public static class CommentBean {
        private String comment_id;
        private String content;

        public String getComment_id() {
            return comment_id;
        }

        public String getContent() {
            return content;
        }
    }
}
