package com.lorverio.core.mvp.model;

import java.util.List;

/**
 * Attendance of one child or teacher over a month: the day counts by kind and one entry per day
 * with its status and the punch-clock records.
 */
public class CheckrollHistory {

    private int num_of_normal;
    private int num_of_sick;
    private int num_of_casual;
    private List<CheckrollsBean> checkrolls;

    public int getNum_of_normal() {
        return num_of_normal;
    }

    public int getNum_of_sick() {
        return num_of_sick;
    }

    public int getNum_of_casual() {
        return num_of_casual;
    }

    public List<CheckrollsBean> getCheckrolls() {
        return checkrolls;
    }

    public static class CheckrollsBean {
        /**
         * yyyy-MM-dd.
         */
        private String attendance_date;
        private int status;
        private String memo;
        private List<PunchLogsBean> punch_logs;

        public String getAttendance_date() {
            return attendance_date;
        }

        public int getStatus() {
            return status;
        }

        public String getMemo() {
            return memo;
        }

        public List<PunchLogsBean> getPunch_logs() {
            return punch_logs;
        }

        public static class PunchLogsBean {
            private String punched_at;
            private String filename;

            public String getPunched_at() {
                return punched_at;
            }

            /**
             * The photo taken at the punch clock.
             */
            public String getFilename() {
                return filename;
            }
        }
    }
}
