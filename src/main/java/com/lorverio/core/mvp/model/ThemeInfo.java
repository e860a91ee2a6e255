/*
 * Holds theme data in two plain layers: a ThemeInfo pairs a started string with one ThemeInfoBean,
 * which carries text fields, an int summary_id, a list of signed date strings and a list of
 * AvgScoreBean entries, each with a symbol, an int mark and an item label. Each accessor reads or
 * writes one field directly, with no checks or copies.
 */
package com.lorverio.core.mvp.model;

import java.util.List;

public class ThemeInfo {


    /**
     * Kept as a String, not a boolean, and never parsed here.
     */
    private String started;
    private ThemeInfoBean theme_info;

    public String getStarted() {
        return started;
    }

    public void setStarted(String started) {
        this.started = started;
    }

    public ThemeInfoBean getTheme_info() {
        return theme_info;
    }

    public void setTheme_info(ThemeInfoBean theme_info) {
        this.theme_info = theme_info;
    }

    public static class ThemeInfoBean {
        private String theme_id;
        private String summary;
        private String title;
        private String theme_img;
        /**
         * An int, so it reads 0 when never set, and a real 0 cannot be told apart from a missing
         * value, unlike the String fields, which stay null.
         */
        private int summary_id;
        private String for_month;
        private String purpose;
        /**
         * The list reference is stored and returned as is, so edits through getSigned_dates change
         * this object.
         */
        private List<String> signed_dates;
        private List<AvgScoreBean> avg_score;

        public String getTheme_id() {
            return theme_id;
        }

        public void setTheme_id(String theme_id) {
            this.theme_id = theme_id;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTheme_img() {
            return theme_img;
        }

        public void setTheme_img(String theme_img) {
            this.theme_img = theme_img;
        }

        public int getSummary_id() {
            return summary_id;
        }

        public void setSummary_id(int summary_id) {
            this.summary_id = summary_id;
        }

        public String getFor_month() {
            return for_month;
        }

        public void setFor_month(String for_month) {
            this.for_month = for_month;
        }

        public String getPurpose() {
            return purpose;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        public List<String> getSigned_dates() {
            return signed_dates;
        }

        public void setSigned_dates(List<String> signed_dates) {
            this.signed_dates = signed_dates;
        }

        public List<AvgScoreBean> getAvg_score() {
            return avg_score;
        }

        public void setAvg_score(List<AvgScoreBean> avg_score) {
            this.avg_score = avg_score;
        }

        public static class AvgScoreBean {
            private String symbol;
            /**
             * Like summary_id, an unset mark reads 0, not null.
             */
            private int mark;
            private String item;

            public String getSymbol() {
                return symbol;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public int getMark() {
                return mark;
            }

            public void setMark(int mark) {
                this.mark = mark;
            }

            public String getItem() {
                return item;
            }

            public void setItem(String item) {
                this.item = item;
            }
        }
    }

}
