package com.lorverio.core.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of a sign-in (/bbact_habit/save_sign). avg_score is present only when the sign-in
 * completed the month; summary_id then names the month's summary. Passed back to the calling
 * screen in the result Intent.
 */
public class SignSuccess implements Serializable {

    private String summary_id;
    private List<String> signed_dates;
    private List<AvgScoreBean> avg_score;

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
    public static class AvgScoreBean implements Serializable {
        private int symbol;
        private String item;
        private int mark;

        public void setSymbol(int symbol) {
            this.symbol = symbol;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public int getMark() {
            return mark;
        }

        public void setMark(int mark) {
            this.mark = mark;
        }
    }
}
