/*
 * Maps a discover-history payload: a classType number plus a list of entries, each pairing a
 * className with a classify_id. Field names match the keys in the sample JSON below.
 */
package com.lorverio.core.model.discover;

import java.util.List;

public class DiscoverHistoryList {
    /**
     * classType : 0
     * list : [{"className":"hahah","classify_id":20},{"className":"hahjhkjh","classify_id":21}]
     */

    private int classType;
    /**
     * The list holds the same reference given to setList, and getList returns it. It stays null
     * until setList is called.
     */
    private List<ListBean> list;

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * className : hahah
         * classify_id : 20
         */

        private String className;
        /**
         * An int, so it reads 0 when the value was never set.
         */
        private int classify_id;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getClassify_id() {
            return classify_id;
        }

        public void setClassify_id(int classify_id) {
            this.classify_id = classify_id;
        }
    }
}
