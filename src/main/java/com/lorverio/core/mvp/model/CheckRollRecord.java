/*
 * Holds a parsed attendance answer as a read-only tree. The record owns the list of days, the
 * is_signed flag and one CheckrollsBean that splits the class into three lists by status. Present
 * children carry only their id and name card, while the sick and casual entries also carry the
 * memo, the time it was entered and the creator. There are no setters, so a field the answer lacks
 * stays null, or 0 for the int.
 */
package com.lorverio.core.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Attendance of one class on one day (/student_attd/info_by_dept_and_attd_date): the days of the
 * month that have a roll call, whether today's roll call was done, and the children present, off
 * sick and on personal leave. Serializable with all its parts, as it is handed to fragments.
 */
public class CheckRollRecord implements Serializable {

    private List<String> days;
    /**
     * Read as a flag. It stays 0 when the answer does not carry it, so a missing value reads the
     * same as 0.
     */
    private int is_signed;
    /**
     * Null when the answer has no checkrolls object, so callers must check it before reaching the
     * three lists.
     */
    private CheckrollsBean checkrolls;

    public List<String> getDays() {
        return days;
    }

    public int getIs_signed() {
        return is_signed;
    }

    public CheckrollsBean getCheckrolls() {
        return checkrolls;
    }

    /**
     * Each list is null, not empty, when the answer leaves it out, so a reader must tell "no such
     * children" apart from "list absent".
     */
    public static class CheckrollsBean implements Serializable {
        private List<NormalBean> normal;
        private List<SickBean> sick;
        private List<CasualBean> casual;

        public List<NormalBean> getNormal() {
            return normal;
        }

        public List<SickBean> getSick() {
            return sick;
        }

        public List<CasualBean> getCasual() {
            return casual;
        }

        /**
         * A present child has only the id and the shared StudentBean, with no memo, time or
         * creator.
         */
        public static class NormalBean implements Serializable {
            private String student_id;
            private StudentBean student;

            public String getStudent_id() {
                return student_id;
            }

            public StudentBean getStudent() {
                return student;
            }
        }

        /**
         * CasualBean has the same five fields as this class, but the two are separate types, so a
         * field added to one is not seen on the other.
         */
        public static class SickBean implements Serializable {
            private String student_id;
            private StudentBean student;
            private String memo;
            private String created_at;
            private CreatorBean creator;

            public String getStudent_id() {
                return student_id;
            }

            public StudentBean getStudent() {
                return student;
            }

            public String getMemo() {
                return memo;
            }

            public String getCreated_at() {
                return created_at;
            }

            public CreatorBean getCreator() {
                return creator;
            }
        }

        public static class CasualBean implements Serializable {
            private String student_id;
            private StudentBean student;
            private String memo;
            private String created_at;
            private CreatorBean creator;

            public String getStudent_id() {
                return student_id;
            }

            public StudentBean getStudent() {
                return student;
            }

            public String getMemo() {
                return memo;
            }

            public String getCreated_at() {
                return created_at;
            }

            public CreatorBean getCreator() {
                return creator;
            }
        }

        /**
         * Name card used by all three entry kinds. avatar is returned exactly as stored and is not
         * made into a full URL here.
         */
        public static class StudentBean implements Serializable {
            private String display_name;
            private String avatar;

            public String getDisplay_name() {
                return display_name;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        /**
         * Who entered the leave.
         */
        public static class CreatorBean implements Serializable {
            private String display_name;

            public String getDisplay_name() {
                return display_name;
            }
        }
    }
}
