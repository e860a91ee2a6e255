package com.lorverio.core.model.system;

import java.util.List;

/**
 * The common searches offered on the search page (/system/searches).
 */
public class SystemQuery {

    private List<QueriesBean> queries;

    public List<QueriesBean> getQueries() {
        return queries;
    }

    public static class QueriesBean {
        private String label;

        public String getLabel() {
            return label;
        }
    }
}
