/*
 * StudentsGrowFile wraps the list of children. Each StudentsBean has an account id, a display name
 * and a nested UserBean that holds only the avatar.
 */
package com.lorverio.core.model.user;

import java.util.List;

/**
 * Children of the class for the growth-profile list (/student/list).
 */
public class StudentsGrowFile {

    private List<StudentsBean> students;

    public List<StudentsBean> getStudents() {
        return students;
    }

    public static class StudentsBean {
        /**
         * account_id is a String here but a Long in Student, so compare after conversion, for
         * example Long.valueOf("7") equals 7L.
         */
        private String account_id;
        private String display_name;
        /**
         * user stays null if absent, so getUser().getAvatar() needs a null check.
         */
        private UserBean user;

        public String getAccount_id() {
            return account_id;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private String avatar;

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
