package com.lorverio.core.model.user;

import java.io.Serializable;

/**
 * One account of the logged-in user: the role it has in a school (parent, teacher or principal)
 * with its school, class and child. Ids are boxed, so an id the server left out reads null.
 */
public class Account implements Serializable {

    private Long account_id;
    /**
     * 11/12 staff of the platform, 21 principal, 22/23 teacher, 31/32 parent.
     */
    private int role;
    private String display_name;
    private String salutation;
    private Long org_id;
    private String org_name;
    private Long dept_id;
    private String dept_name;
    private Long student_id;
    private Long user_id;
    /**
     * "1" for the main parent, "0" for a relative.
     */
    private String is_master;
    private String phone_model;

    public Long getAccount_id() {
        return account_id;
    }

    public int getRole() {
        return role;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getSalutation() {
        return salutation;
    }

    public Long getOrg_id() {
        return org_id;
    }

    public String getOrg_name() {
        return org_name;
    }

    public Long getDept_id() {
        return dept_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public Long getStudent_id() {
        return student_id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public String getIs_master() {
        return is_master;
    }

    public String getPhone_model() {
        return phone_model;
    }
}
