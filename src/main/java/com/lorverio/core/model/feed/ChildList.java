/*
 * Holds one reply, with a getter and setter for each field. It keeps the sender's id string and
 * the sender's UserAccount as separate fields, and nothing here keeps the two in agreement.
 * receiver is the account the reply is addressed to.
 */
package com.lorverio.core.model.feed;

import com.lorverio.core.model.user.UserAccount;

import java.io.Serializable;

/**
 * A reply under a comment: who wrote it to whom. sender_id is the sender's account id as a digit
 * string.
 */
public class ChildList implements Serializable {

    private String comment_id;
    private String sender_id;
    private UserAccount sender;
    private UserAccount receiver;
    private String content;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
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

    public UserAccount getReceiver() {
        return receiver;
    }

    public void setReceiver(UserAccount receiver) {
        this.receiver = receiver;
    }

    public String getContent() {
        return content;
    }

    /**
     * The reply text is stored as given. There is no null or length check.
     */
    public void setContent(String content) {
        this.content = content;
    }
}
