/*
 * Holds two lists of MenuGroup, account and school, each null until set; the getters return the
 * stored lists themselves, not copies.
 */
package com.lorverio.core.model.user;

import java.util.List;

public class SystemMenu {

    private List<MenuGroup> account;
    private List<MenuGroup> school;

    public List<MenuGroup> getAccount() {
        return account;
    }

    public void setAccount(List<MenuGroup> account) {
        this.account = account;
    }

    public List<MenuGroup> getSchool() {
        return school;
    }

    public void setSchool(List<MenuGroup> school) {
        this.school = school;
    }

}
