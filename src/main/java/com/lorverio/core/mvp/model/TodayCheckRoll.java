/*
 * Holds today's roll call of a class as one entry per child, plus the holiday and signed flags.
 * Unlike the read-only models, an entry's checkroll_id, status and memo have setters. This lets an
 * entry be edited in place, for example status changed from "0" to "2" with a memo. student_id and
 * the student card stay read-only.
 */
package com.lorverio.core.mvp.model;

import java.util.List;

/**
 * Today's roll call of the class (/checkroll/get_detail). status is "0" not called yet, "1" present,
 * "2" sick, "3" personal leave; is_holiday and is_signed are 0 or 1.
 */
public class TodayCheckRoll {

    private int is_holiday;
    private int is_signed;
    private List<CheckrollsBean> checkrolls;

    public int getIs_holiday() {
        return is_holiday;
    }

    public int getIs_signed() {
        return is_signed;
    }

    public List<CheckrollsBean> getCheckrolls() {
        return checkrolls;
    }

    public static class CheckrollsBean {
        private String checkroll_id;
        private String student_id;
        /**
         * Kept as text, so code must compare it with the string codes rather than numbers. For
         * example, a sick child is status.equals("2").
         */
        private String status;
        private String memo;
        private StudentBean student;

        public String getCheckroll_id() {
            return checkroll_id;
        }

        public void setCheckroll_id(String checkroll_id) {
            this.checkroll_id = checkroll_id;
        }

        public String getStudent_id() {
            return student_id;
        }

        public String getStatus() {
            return status;
        }

        /**
         * No check is made here, and any string is stored, so callers must keep to the four codes.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public StudentBean getStudent() {
            return student;
        }

        public static class StudentBean {
            private String display_name;
            private String avatar;

            public String getDisplay_name() {
                return display_name;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
