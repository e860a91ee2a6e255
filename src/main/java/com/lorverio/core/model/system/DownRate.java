package com.lorverio.core.model.system;

import java.util.List;

/**
 * Daily app download ranking of the classes (/statistics/daily_download_ratio). down_rate is a
 * decimal fraction as a string; trend is 1 up, 0 same, -1 down.
 */
public class DownRate {

    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {
        private String dept_id;
        private String dept_name;
        private String down_rate;
        private int rank;
        private int trend;

        public String getDept_id() {
            return dept_id;
        }

        public String getDept_name() {
            return dept_name;
        }

        public String getDown_rate() {
            return down_rate;
        }

        public int getRank() {
            return rank;
        }

        public int getTrend() {
            return trend;
        }
    }
}
