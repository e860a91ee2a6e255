package com.lorverio.core.model.user;

import java.io.Serializable;

/**
 * A member of a chat group. Posted on the EventBus with the message counts, where the badge shows
 * unreadmsg minus readmsg.
 */
public class GroupMember implements Serializable {

    private String avatar;
    private String nickname;
    private int readmsg;
    private int unreadmsg;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getReadmsg() {
        return readmsg;
    }

    public int getUnreadmsg() {
        return unreadmsg;
    }
}
