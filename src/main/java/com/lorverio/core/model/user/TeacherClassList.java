package com.lorverio.core.model.user;

import java.util.List;

/**
 * Send targets of a principal (/feed/get_send_targets): the classes and the staff accounts.
 */
public class TeacherClassList {

    private List<Dept> depts;
    private List<Student> accounts;

    public List<Dept> getDepts() {
        return depts;
    }

    public List<Student> getAccounts() {
        return accounts;
    }
}
