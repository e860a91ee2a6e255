package com.lorverio.core.model.user;

import java.io.Serializable;

/**
 * A child as a send target or a member of a student group, identified by the child's account id.
 */
public class Student implements Serializable {

    private Long account_id;
    private String display_name;
    private String avatar;

    public Long getAccount_id() {
        return account_id;
    }

    public void setAccount_id(Long account_id) {
        this.account_id = account_id;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
