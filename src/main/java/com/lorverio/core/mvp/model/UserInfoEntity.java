package com.lorverio.core.mvp.model;

/**
 * The part of /account/detail the wallet page shows: the child's nickname and avatar.
 */
public class UserInfoEntity {

    private StudentBean student;

    public StudentBean getStudent() {
        return student;
    }

    public static class StudentBean {
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private String nickname;
            private String avatar;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
