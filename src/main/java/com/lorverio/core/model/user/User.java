package com.lorverio.core.model.user;

import java.util.List;

/**
 * The logged-in user as /user/login returns it, kept by UserManager as JSON. province_name and
 * city_name are not sent by the server; the account screen fills them from the region table.
 */
public class User {

    private Long user_id;
    private String avatar;
    private List<Account> accounts;
    private Account current_account;
    private SystemMenu system_menu;
    private String province_name;
    private String city_name;

    public Long getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<Account> getAccounts() {
        return accounts;
    }

    public Account getCurrent_account() {
        return current_account;
    }

    public void setCurrent_account(Account current_account) {
        this.current_account = current_account;
    }

    public SystemMenu getSystem_menu() {
        return system_menu;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
