/*
 * Serializable data holder for a date and a list of per-department counts in DeptsBean entries;
 * fields are stored and read unchanged, with no totals computed or checked.
 */
package com.lorverio.core.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization uses a value computed from the class
 * shape, and changing the fields changes that value.
 */
public class CheckRollBaby implements Serializable {

    private String date;

    /**
     * Serializing a CheckRollBaby also serializes this list, so the List set here must itself be
     * Serializable, as ArrayList is, or writing throws NotSerializableException.
     */
    private List<DeptsBean> depts;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<DeptsBean> getDepts() {
        return depts;
    }

    public void setDepts(List<DeptsBean> depts) {
        this.depts = depts;
    }

    /**
     * Implements Serializable so the entries inside depts can be written along with the outer
     * object.
     */
    public static class DeptsBean implements Serializable {
        private String onduty;
        private String dept_id;
        /**
         * total_nums and the num_of_sick, num_of_casual and num_of_normal counts are independent
         * ints, each 0 until set; nothing here relates them.
         */
        private int total_nums;
        private int num_of_sick;
        private String name;
        private int num_of_casual;
        private int num_of_normal;
        private int is_signed;

        public String getOnduty() {
            return onduty;
        }

        public void setOnduty(String onduty) {
            this.onduty = onduty;
        }

        public String getDept_id() {
            return dept_id;
        }

        public void setDept_id(String dept_id) {
            this.dept_id = dept_id;
        }

        public int getTotal_nums() {
            return total_nums;
        }

        public void setTotal_nums(int total_nums) {
            this.total_nums = total_nums;
        }

        public int getNum_of_sick() {
            return num_of_sick;
        }

        public void setNum_of_sick(int num_of_sick) {
            this.num_of_sick = num_of_sick;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum_of_casual() {
            return num_of_casual;
        }

        public void setNum_of_casual(int num_of_casual) {
            this.num_of_casual = num_of_casual;
        }

        public int getNum_of_normal() {
            return num_of_normal;
        }

        public void setNum_of_normal(int num_of_normal) {
            this.num_of_normal = num_of_normal;
        }

        public int getIs_signed() {
            return is_signed;
        }

        public void setIs_signed(int is_signed) {
            this.is_signed = is_signed;
        }
    }
}
