/*
 * RelativeUser wraps the list of relatives. Each AccountsBean carries the account id, salutation,
 * name and disabled flag, plus a UserBean with phone and avatar. All fields are read only through
 * getters.
 */
package com.lorverio.core.model.user;

import java.util.List;

/**
 * Relatives of the current parent (/account/list_relative). is_disabled is "1" while a relative's
 * access is switched off, "0" otherwise.
 */
public class RelativeUser {

    private List<AccountsBean> accounts;

    public List<AccountsBean> getAccounts() {
        return accounts;
    }

    public static class AccountsBean {
        /**
         * The id is a primitive long here, unlike the boxed Long in Account, so an absent id reads
         * 0 instead of null.
         */
        private long account_id;
        private String salutation;
        private String display_name;
        /**
         * is_disabled is a string, so test it with "1".equals(is_disabled); a null value fails the
         * test and reads as enabled.
         */
        private String is_disabled;
        private UserBean user;

        public long getAccount_id() {
            return account_id;
        }

        public String getSalutation() {
            return salutation;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public String getIs_disabled() {
            return is_disabled;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private String phone;
            private String avatar;

            public String getPhone() {
                return phone;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
