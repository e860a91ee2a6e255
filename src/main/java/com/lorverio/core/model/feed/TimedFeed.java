package com.lorverio.core.model.feed;

import java.util.List;

/**
 * Feeds waiting to be sent at a set time (/timed_job/list). data holds the feed as it will be
 * created.
 */
public class TimedFeed {

    private List<TimedJobsBean> timed_jobs;

    public List<TimedJobsBean> getTimed_jobs() {
        return timed_jobs;
    }

    public static class TimedJobsBean {
        private int timed_job_id;
        private String execute_time;
        private DataBean data;

        public int getTimed_job_id() {
            return timed_job_id;
        }

        public String getExecute_time() {
            return execute_time;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String content;
            private String pic_urls;

            public String getContent() {
                return content;
            }

            public String getPic_urls() {
                return pic_urls;
            }
        }
    }
}
