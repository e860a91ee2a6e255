/*
 * Holds a list of second-level categories, each with a display name and an id kept as a string.
 * Both classes have getters only, with no setters.
 */
package com.lorverio.core.model.discover;

import java.util.List;

/**
 * Second-level categories under a discover category.
 */
public class SecondClassify {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String className;
        private String classify_id;

        public String getClassName() {
            return className;
        }

        public String getClassify_id() {
            return classify_id;
        }
    }
}
