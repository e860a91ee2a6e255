/*
 * Carries read-receipt data for one notice: how many accounts have and have not read it, the two
 * account lists, and a has_read flag. Every member is a plain field with a getter and setter.
 * Nothing here derives the counts from the lists or keeps them equal to the list sizes, so whoever
 * fills the object sets both.
 */
package com.lorverio.core.model.notice;

import com.lorverio.core.model.user.UserAccount;

import java.util.List;

public class NoticeReadDetail{
    private int accounts_has_read_num;
    private int accounts_not_read_num;
    private List<UserAccount> accounts_has_read;//已读列表
    private List<UserAccount> accounts_not_read;//未读列表
    /**
     * Independent of the lists and counts; no setter here changes it.
     */
    private boolean has_read;

    public int getAccounts_has_read_num() {
        return accounts_has_read_num;
    }

    public void setAccounts_has_read_num(int accounts_has_read_num) {
        this.accounts_has_read_num = accounts_has_read_num;
    }

    public int getAccounts_not_read_num() {
        return accounts_not_read_num;
    }

    public void setAccounts_not_read_num(int accounts_not_read_num) {
        this.accounts_not_read_num = accounts_not_read_num;
    }

    public List<UserAccount> getAccounts_has_read() {
        return accounts_has_read;
    }

    public void setAccounts_has_read(List<UserAccount> accounts_has_read) {
        this.accounts_has_read = accounts_has_read;
    }

    public List<UserAccount> getAccounts_not_read() {
        return accounts_not_read;
    }

    public void setAccounts_not_read(List<UserAccount> accounts_not_read) {
        this.accounts_not_read = accounts_not_read;
    }

    public boolean isHas_read() {
        return has_read;
    }

    public void setHas_read(boolean has_read) {
        this.has_read = has_read;
    }
}
