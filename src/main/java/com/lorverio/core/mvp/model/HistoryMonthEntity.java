package com.lorverio.core.mvp.model;

import java.util.List;

/**
 * Past months with a habit theme (/bbact_habit/history_theme_list). has_history is 0 when there
 * are none.
 */
public class HistoryMonthEntity {

    private int has_history;
    private List<HistoryListBean> history_list;

    public int getHas_history() {
        return has_history;
    }

    public List<HistoryListBean> getHistory_list() {
        return history_list;
    }

    public static class HistoryListBean {
        /**
         * yyyy-MM.
         */
        private String for_month;

        public String getFor_month() {
            return for_month;
        }
    }
}
