package com.lorverio.core.model.user;

import java.io.Serializable;

/**
 * A member as other people see it: the creator of a feed, a liker, the sender or receiver of a
 * comment, a teacher in the school contacts. Also posted on the EventBus when the own avatar
 * changes.
 */
public class UserAccount implements Serializable {

    private Long account_id;
    private Long user_id;
    private String display_name;
    private String avatar;
    private int role;
    private String phone;

    public Long getAccount_id() {
        return account_id;
    }

    public void setAccount_id(Long account_id) {
        this.account_id = account_id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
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

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
