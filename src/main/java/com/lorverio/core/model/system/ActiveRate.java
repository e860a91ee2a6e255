package com.lorverio.core.model.system;

import java.util.List;

/**
 * Daily activity ranking of the classes (/statistics/daily_activity_ratio). trend is 1 up, 0 same,
 * -1 down against the day before.
 */
public class ActiveRate {

    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {
        private String dept_name;
        private int rank;
        private int trend;

        public String getDept_name() {
            return dept_name;
        }

        public int getRank() {
            return rank;
        }

        public int getTrend() {
            return trend;
        }
    }
}
