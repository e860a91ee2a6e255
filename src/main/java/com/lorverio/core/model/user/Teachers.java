package com.lorverio.core.model.user;

import java.util.List;

/**
 * Staff of the school for the contact list (/org/teachers).
 */
public class Teachers {

    private List<UserAccount> teachers;

    public List<UserAccount> getTeachers() {
        return teachers;
    }
}
