package com.lorverio.core.model.user;

import java.io.Serializable;
import java.util.List;

/**
 * A chat group (/group/detail): its name, avatar and members, plus the LeanCloud conversation id
 * and the last message with its sender as the conversation list shows them.
 */
public class Group implements Serializable {

    private int user_group_id;
    private String name;
    private String avatar;
    private String leancloud_id;
    private String msg;
    private String sender;
    private List<GroupMember> members;

    public int getUser_group_id() {
        return user_group_id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLeancloud_id() {
        return leancloud_id;
    }

    public String getMsg() {
        return msg;
    }

    public String getSender() {
        return sender;
    }

    public List<GroupMember> getMembers() {
        return members;
    }
}
