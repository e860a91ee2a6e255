package com.lorverio.core.mvp.model;

import java.util.List;

/**
 * Growth-profile orders (/growth_profile/order_list). pic_url is a full URL; account_id is the
 * child the order is for.
 */
public class GrowFileOrders {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private String pic_url;
        private String account_id;

        public String getName() {
            return name;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getAccount_id() {
            return account_id;
        }
    }
}
