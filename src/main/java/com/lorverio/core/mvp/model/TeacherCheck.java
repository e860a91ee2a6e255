/*
 * Holds a nested set of plain data objects with no logic beyond getters and setters. A
 * TeacherCheck carries a date string, a list of day strings and one CheckrollsBean, which groups a
 * typed list of NormalBean entries with two untyped lists. Each NormalBean in turn holds a list of
 * PunchLogsBean records and one CreatorBean. Every accessor reads or writes a single field
 * directly, so nothing is validated, converted or copied, and reference fields left unset stay
 * null. The nested types are static, so each can be built and filled on its own and then attached
 * to its parent through the matching setter.
 */
package com.lorverio.core.mvp.model;

import java.util.List;

public class TeacherCheck {
    /**
     * Stays null until setCheckrolls runs, and the same holds one level down for normal and
     * punch_logs, so code walking from here to a punch log must null-check at each step.
     */
    private CheckrollsBean checkrolls;
    /**
     * Kept as raw text; no date format is parsed or enforced here, so any comparison or date
     * arithmetic has to happen in the caller.
     */
    private String attd_date;
    private List<String> days;

    public CheckrollsBean getCheckrolls() {
        return checkrolls;
    }

    public void setCheckrolls(CheckrollsBean checkrolls) {
        this.checkrolls = checkrolls;
    }

    public String getAttd_date() {
        return attd_date;
    }

    public void setAttd_date(String attd_date) {
        this.attd_date = attd_date;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes items
     * changes this object's days too.
     */
    public List<String> getDays() {
        return days;
    }

    /**
     * Keeps the caller's list reference as is; later changes the caller makes to that list show up
     * through getDays.
     */
    public void setDays(List<String> days) {
        this.days = days;
    }

    /**
     * Only normal has a concrete element type, so readers get NormalBean objects from it directly,
     * while elements of casual and sick come back as Object and need runtime type checks.
     */
    public static class CheckrollsBean {
        private List<NormalBean> normal;
        /**
         * With List<?> the element type is unknown at compile time: elements read out as Object,
         * and nothing but null can be added through this reference, so filling it means building a
         * typed list and passing it to setCasual or setSick.
         */
        private List<?> casual;
        private List<?> sick;

        public List<?> getSick() {
            return sick;
        }

        public void setSick(List<?> sick) {
            this.sick = sick;
        }

        public List<?> getCasual() {
            return casual;
        }

        public void setCasual(List<?> casual) {
            this.casual = casual;
        }

        public List<NormalBean> getNormal() {
            return normal;
        }

        public void setNormal(List<NormalBean> normal) {
            this.normal = normal;
        }

        /**
         * One entry of the normal list. Fields such as is_signed, apply_leave, status,
         * status_earlier and status_late are held as Strings, not booleans or enums, so callers
         * compare them as text and must allow for null when they were never set.
         */
        public static class NormalBean {
            private String creator_id;
            private String dept_id;
            private String checkroll_id;
            private String school_id;
            private String status_earlier;
            private String status_late;
            private String class_id;
            /**
             * Declared as Object, so its runtime type is whatever the setter was given; callers
             * need an instanceof check before casting. The same applies to student_id,
             * work_end_time, memo, work_start_time and leave_period.
             */
            private Object logs;
            private String is_signed;
            private String attendance_date;
            private Object student_id;
            /**
             * Null until setPunch_logs runs; the getter hands back this same list, so iterating it
             * needs a null check and editing it edits this entry.
             */
            private List<PunchLogsBean> punch_logs;
            private String status;
            private String apply_leave;
            private Object work_end_time;
            private Object memo;
            private Object work_start_time;
            private String org_id;

            private Object leave_period;
            private CreatorBean creator;
            private String created_at;


            /**
             * The result is a plain Object and must be cast by the caller, which throws
             * ClassCastException if the stored value has a different type.
             */
            public Object getWork_end_time() {
                return work_end_time;
            }

            public void setWork_end_time(Object work_end_time) {
                this.work_end_time = work_end_time;
            }

            public Object getMemo() {
                return memo;
            }

            public void setMemo(Object memo) {
                this.memo = memo;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public Object getLogs() {
                return logs;
            }

            public void setLogs(Object logs) {
                this.logs = logs;
            }

            public Object getStudent_id() {
                return student_id;
            }

            public void setStudent_id(Object student_id) {
                this.student_id = student_id;
            }

            public String getAttendance_date() {
                return attendance_date;
            }

            public void setAttendance_date(String attendance_date) {
                this.attendance_date = attendance_date;
            }

            public String getStatus_earlier() {
                return status_earlier;
            }

            public void setStatus_earlier(String status_earlier) {
                this.status_earlier = status_earlier;
            }

            public Object getLeave_period() {
                return leave_period;
            }

            public void setLeave_period(Object leave_period) {
                this.leave_period = leave_period;
            }

            public String getCreator_id() {
                return creator_id;
            }

            public void setCreator_id(String creator_id) {
                this.creator_id = creator_id;
            }

            public String getSchool_id() {
                return school_id;
            }

            public void setSchool_id(String school_id) {
                this.school_id = school_id;
            }

            public String getCheckroll_id() {
                return checkroll_id;
            }

            public void setCheckroll_id(String checkroll_id) {
                this.checkroll_id = checkroll_id;
            }

            /**
             * May return null when no creator was set; nothing here creates a default CreatorBean.
             */
            public CreatorBean getCreator() {
                return creator;
            }

            public void setCreator(CreatorBean creator) {
                this.creator = creator;
            }

            public String getOrg_id() {
                return org_id;
            }

            public void setOrg_id(String org_id) {
                this.org_id = org_id;
            }

            public String getDept_id() {
                return dept_id;
            }

            public void setDept_id(String dept_id) {
                this.dept_id = dept_id;
            }

            public String getClass_id() {
                return class_id;
            }

            public void setClass_id(String class_id) {
                this.class_id = class_id;
            }

            public String getApply_leave() {
                return apply_leave;
            }

            public void setApply_leave(String apply_leave) {
                this.apply_leave = apply_leave;
            }

            public Object getWork_start_time() {
                return work_start_time;
            }

            public void setWork_start_time(Object work_start_time) {
                this.work_start_time = work_start_time;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getStatus_late() {
                return status_late;
            }

            public void setStatus_late(String status_late) {
                this.status_late = status_late;
            }

            public String getIs_signed() {
                return is_signed;
            }

            public void setIs_signed(String is_signed) {
                this.is_signed = is_signed;
            }

            public List<PunchLogsBean> getPunch_logs() {
                return punch_logs;
            }

            public void setPunch_logs(List<PunchLogsBean> punch_logs) {
                this.punch_logs = punch_logs;
            }

            /**
             * One punch record inside a NormalBean. Every field is a String except student_id.
             * checkroll_id, org_id and dept_id share names with fields on NormalBean, but nothing
             * here keeps the two in step, so a log's values can differ from its parent entry's.
             */
            public static class PunchLogsBean {
                private String punch_log_id;
                private String puncher;
                private String created_at;
                private String filename;
                private String puncher_id;
                private String is_processed;
                private String card_type;
                private String card_no;
                /**
                 * Stored as unparsed text like created_at; any ordering or time comparison is left
                 * to callers.
                 */
                private String punched_at;
                private String checkroll_id;
                private String org_id;
                private String dept_id;
                /**
                 * A String flag rather than a boolean; no value is checked or normalized when it
                 * is set.
                 */
                private String has_uploaded_to_upyun;
                private String scan_info;
                private String state;
                /**
                 * Typed Object like NormalBean's student_id, so the held type depends on the
                 * caller and must be checked before casting.
                 */
                private Object student_id;


                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public Object getStudent_id() {
                    return student_id;
                }

                public void setStudent_id(Object student_id) {
                    this.student_id = student_id;
                }

                public String getCard_no() {
                    return card_no;
                }

                public void setCard_no(String card_no) {
                    this.card_no = card_no;
                }


                public String getPunched_at() {
                    return punched_at;
                }

                public void setPunched_at(String punched_at) {
                    this.punched_at = punched_at;
                }

                public String getCheckroll_id() {
                    return checkroll_id;
                }

                public void setCheckroll_id(String checkroll_id) {
                    this.checkroll_id = checkroll_id;
                }

                public String getOrg_id() {
                    return org_id;
                }

                public void setOrg_id(String org_id) {
                    this.org_id = org_id;
                }

                public String getDept_id() {
                    return dept_id;
                }

                public void setDept_id(String dept_id) {
                    this.dept_id = dept_id;
                }

                public String getHas_uploaded_to_upyun() {
                    return has_uploaded_to_upyun;
                }

                public void setHas_uploaded_to_upyun(String has_uploaded_to_upyun) {
                    this.has_uploaded_to_upyun = has_uploaded_to_upyun;
                }

                public String getCard_type() {
                    return card_type;
                }

                public void setCard_type(String card_type) {
                    this.card_type = card_type;
                }

                public String getPuncher_id() {
                    return puncher_id;
                }

                public void setPuncher_id(String puncher_id) {
                    this.puncher_id = puncher_id;
                }

                public String getPunch_log_id() {
                    return punch_log_id;
                }

                public void setPunch_log_id(String punch_log_id) {
                    this.punch_log_id = punch_log_id;
                }

                public String getPuncher() {
                    return puncher;
                }

                public void setPuncher(String puncher) {
                    this.puncher = puncher;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public void setCreated_at(String created_at) {
                    this.created_at = created_at;
                }

                public String getFilename() {
                    return filename;
                }

                public void setFilename(String filename) {
                    this.filename = filename;
                }

                public String getIs_processed() {
                    return is_processed;
                }

                public void setIs_processed(String is_processed) {
                    this.is_processed = is_processed;
                }

                public String getScan_info() {
                    return scan_info;
                }

                public void setScan_info(String scan_info) {
                    this.scan_info = scan_info;
                }
            }

            /**
             * Holds a creator's account and display details as Strings, plus an Object student_id;
             * any field not set stays null.
             */
            public static class CreatorBean {
                private String display_name;
                private String phone;
                private String account_id;
                private String avatar;
                private String role;
                private String user_id;
                private String nickname;

                public String getDisplay_name() {
                    return display_name;
                }

                public void setDisplay_name(String display_name) {
                    this.display_name = display_name;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getAccount_id() {
                    return account_id;
                }

                public void setAccount_id(String account_id) {
                    this.account_id = account_id;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public Object getStudent_id() {
                    return student_id;
                }

                public void setStudent_id(Object student_id) {
                    this.student_id = student_id;
                }

                /**
                 * Declared after its accessors, which Java allows since field order does not
                 * affect access; it holds whatever object the setter received.
                 */
                private Object student_id;


                public String getRole() {
                    return role;
                }

                public void setRole(String role) {
                    this.role = role;
                }

                public String getUser_id() {
                    return user_id;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }
            }
        }
    }
}
