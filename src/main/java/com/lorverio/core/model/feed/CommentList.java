package com.lorverio.core.model.feed;

import com.lorverio.core.model.user.UserAccount;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A top-level comment of a feed with its replies in children. sender_id is the sender's account id
 * as a digit string; created_at reads "yyyy-MM-dd HH:mm:ss". A comment made on the device starts
 * with an empty reply list, so replies to it can be added at once.
 */
public class CommentList implements Serializable {

    private String comment_id;
    private long feed_id;
    private String sender_id;
    private UserAccount sender;
    private UserAccount receiver;
    private String content;
    private String created_at;
    private List<ChildList> children = new ArrayList<>();

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public long getFeed_id() {
        return feed_id;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public UserAccount getSender() {
        return sender;
    }

    public void setSender(UserAccount sender) {
        this.sender = sender;
    }

    public void setReceiver(UserAccount receiver) {
        this.receiver = receiver;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public List<ChildList> getChildren() {
        return children;
    }
}
