/*
 * Account data holder that extends UserAccount with seven more fields, each stored and returned
 * as-is by its getter and setter pair, with no checks or derived values.
 */
package com.lorverio.core.model.user;

public class AccountManage extends UserAccount{
    /**
     * The four int fields read 0 before their setters run, so an unset value looks the same as a
     * real 0.
     */
    private int studentid;
    private int relativecount;
    private int version;
    private int login;
    private String pinyin;
    private String sortkey;
    /**
     * Boxed Long, so unlike the int fields it stays null until set, and getRoleid can return null.
     */
    private Long roleid;


    public int getStudentid() {
        return studentid;
    }
    public void setStudentid(int studentid) {
        this.studentid = studentid;
    }

    public int getRelativecount() {
        return relativecount;
    }
    public void setRelativecount(int relativecount) {
        this.relativecount = relativecount;
    }

    public int getVersion() {
        return version;
    }
    public void setVersion(int version) {
        this.version = version;
    }

    public int getLogin() {
        return login;
    }
    public void setLogin(int login) {
        this.login = login;
    }

    public String getPinyin() {
        return pinyin;
    }
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getSortkey() {
        return sortkey;
    }
    public void setSortkey(String sortkey) {
        this.sortkey = sortkey;
    }

    public Long getRoleid() {
        return roleid;
    }
    public void setRoleid(Long roleid) {
        this.roleid = roleid;
    }
}
