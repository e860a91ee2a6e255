package com.lorverio.core.mvp.model;

import java.util.List;

/**
 * The habit theme of a past month (/bbact_habit/history_theme_detail). Like ThemeInfo, but
 * summary_id is text: empty while the month has no summary.
 */
public class HistoryThemeDetail {

    /**
     * "yes" when the month was started.
     */
    private String started;
    private ThemeInfoBean theme_info;

    public String getStarted() {
        return started;
    }

    public ThemeInfoBean getTheme_info() {
        return theme_info;
    }

    public static class ThemeInfoBean {
        private String title;
        /**
         * The aims of the theme, one per line ("\r\n").
         */
        private String purpose;
        private String summary;
        private String summary_id;
        private List<String> signed_dates;
        private List<AvgScoreBean> avg_score;

        public String getTitle() {
            return title;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getSummary() {
            return summary;
        }

        public String getSummary_id() {
            return summary_id;
        }

        public List<String> getSigned_dates() {
            return signed_dates;
        }

        public List<AvgScoreBean> getAvg_score() {
            return avg_score;
        }

        /**
         * An item with its average mark, 1 to 4.
         */
        public static class AvgScoreBean {
            private String item;
            private int mark;

            public String getItem() {
                return item;
            }

            public int getMark() {
                return mark;
            }
        }
    }
}
