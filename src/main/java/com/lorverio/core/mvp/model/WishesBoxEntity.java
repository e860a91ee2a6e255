package com.lorverio.core.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Wishes for the growth profile by class (/growth_profile/wish_list): each class with the names of
 * the children who made a wish. A class is handed to its tab as a Serializable.
 */
public class WishesBoxEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String dept_name;
        private List<String> name;

        public String getDept_name() {
            return dept_name;
        }

        public List<String> getName() {
            return name;
        }
    }
}
