package com.lorverio.core.model.discover;

import java.util.List;

/**
 * Top categories of the discover page. isSubset is true when a category has second-level
 * categories.
 */
public class FirstClassify {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String className;
        private String classify_id;
        private boolean isSubset;
        private String url;

        public String getClassName() {
            return className;
        }

        public String getClassify_id() {
            return classify_id;
        }

        public boolean isSubset() {
            return isSubset;
        }

        public String getUrl() {
            return url;
        }
    }
}
