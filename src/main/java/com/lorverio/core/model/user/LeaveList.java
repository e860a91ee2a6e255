/*
 * Data holder for a list of leave entries. Each LeavesBean keeps one entry's ids, dates and status
 * strings, plus the creator and student accounts as nested UserAccount objects. Nothing here
 * parses, checks or derives a value; every field is written by its setter and read back unchanged.
 */
package com.lorverio.core.model.user;

import java.util.List;

public class LeaveList {

    /**
     * Null until setLeaves runs; getLeaves returns this same list reference, so changes a caller
     * makes to it show up in this object.
     */
    private List<LeavesBean> leaves;

    public List<LeavesBean> getLeaves() {
        return leaves;
    }

    public void setLeaves(List<LeavesBean> leaves) {
        this.leaves = leaves;
    }

    /**
     * Static nested class, so entries can be built without a LeaveList instance; all ids, dates
     * and flags are Strings except is_responded.
     */
    public static class LeavesBean {
        private String apply_leave;
        private String attendance_date;
        private String checkroll_id;
        /**
         * Kept as raw text; no date parsing happens here, so ordering by it is string ordering.
         */
        private String created_at;
        /**
         * creator and creator_id are set separately and nothing here keeps them in agreement; the
         * same holds for student and student_id.
         */
        private UserAccount creator;
        private String creator_id;
        private String dept_id;
        /**
         * An int that reads 0 until set, while is_signed below is a String, so the two flags are
         * compared in different ways.
         */
        private int is_responded;
        private String is_signed;
        private String leave_period;
        private String memo;
        private String org_id;
        /**
         * status, status_earlier and status_late are three independent strings with no checks on
         * their values.
         */
        private String status;
        private String status_earlier;
        private String status_late;
        /**
         * Null until setStudent runs, so callers reading fields through getStudent need a null
         * check first.
         */
        private UserAccount student;
        private String student_id;

        public int getIs_responded() {
            return is_responded;
        }

        public void setIs_responded(int is_responded) {
            this.is_responded = is_responded;
        }

        public String getApply_leave() {
            return apply_leave;
        }

        public void setApply_leave(String apply_leave) {
            this.apply_leave = apply_leave;
        }

        public String getAttendance_date() {
            return attendance_date;
        }

        public void setAttendance_date(String attendance_date) {
            this.attendance_date = attendance_date;
        }

        public String getCheckroll_id() {
            return checkroll_id;
        }

        public void setCheckroll_id(String checkroll_id) {
            this.checkroll_id = checkroll_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public UserAccount getCreator() {
            return creator;
        }

        public void setCreator(UserAccount creator) {
            this.creator = creator;
        }

        public String getCreator_id() {
            return creator_id;
        }

        public void setCreator_id(String creator_id) {
            this.creator_id = creator_id;
        }

        public String getDept_id() {
            return dept_id;
        }

        public void setDept_id(String dept_id) {
            this.dept_id = dept_id;
        }

        public String getIs_signed() {
            return is_signed;
        }

        public void setIs_signed(String is_signed) {
            this.is_signed = is_signed;
        }

        public String getLeave_period() {
            return leave_period;
        }

        public void setLeave_period(String leave_period) {
            this.leave_period = leave_period;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getOrg_id() {
            return org_id;
        }

        public void setOrg_id(String org_id) {
            this.org_id = org_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus_earlier() {
            return status_earlier;
        }

        public void setStatus_earlier(String status_earlier) {
            this.status_earlier = status_earlier;
        }

        public String getStatus_late() {
            return status_late;
        }

        public void setStatus_late(String status_late) {
            this.status_late = status_late;
        }

        public UserAccount getStudent() {
            return student;
        }

        public void setStudent(UserAccount student) {
            this.student = student;
        }

        public String getStudent_id() {
            return student_id;
        }

        public void setStudent_id(String student_id) {
            this.student_id = student_id;
        }
    }
}
