/*
 * AccountDetail holds the account's role, names, school and class, plus two nested holders. It
 * declares two different types both named UserBean: AccountDetail.UserBean, for the account's own
 * user with location ids, and StudentBean.UserBean, for the child with birthday and gender.
 * Imports and references must qualify which one is meant.
 */
package com.lorverio.core.model.user;

/**
 * Answer of /account/detail: the account with its own user and, for a parent account, the child
 * with the child's user. Province and city ids come as digit strings.
 */
public class AccountDetail {

    private int role;
    private String display_name;
    private String org_name;
    private String salutation;
    private String dept_name;
    /**
     * This is the outer UserBean, the one with nickname and location ids, not the child's.
     */
    private UserBean user;
    /**
     * Null when the answer has no student.
     */
    private StudentBean student;

    public int getRole() {
        return role;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getOrg_name() {
        return org_name;
    }

    public String getSalutation() {
        return salutation;
    }

    public String getDept_name() {
        return dept_name;
    }

    public UserBean getUser() {
        return user;
    }

    public StudentBean getStudent() {
        return student;
    }

    public static class UserBean {
        private String avatar;
        private String nickname;
        /**
         * Both ids are strings, while Region.getRegion_id() is an Integer. To match a region,
         * parse first, for example Integer.valueOf("110") equals region_id 110.
         */
        private String province_id;
        private String city_id;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProvince_id() {
            return province_id;
        }

        public String getCity_id() {
            return city_id;
        }
    }

    public static class StudentBean {
        /**
         * user_id is a boxed Long, so it reads null, not 0, when absent.
         */
        private Long user_id;
        private UserBean user;

        public Long getUser_id() {
            return user_id;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * The child's user: avatar, birthday and gender (1 boy, 0 girl).
         */
        public static class UserBean {
            private String avatar;
            private String birthday;
            /**
             * gender is a primitive int, so a missing value reads 0, the same as girl.
             */
            private int gender;

            public String getAvatar() {
                return avatar;
            }

            public String getBirthday() {
                return birthday;
            }

            public int getGender() {
                return gender;
            }
        }
    }
}
