package com.lorverio.core.mvp.model;

import java.util.List;

/**
 * The wallet (/bbact_wallet/get_wallet_info): shells left, VIP flag (1 = VIP) and a page of the
 * account flow. amount is a signed integer as text; negative amounts are spendings.
 */
public class MypageEntity {

    private String remains;
    private int is_vip;
    private List<DetailsBean> details;
    private PgBean pg;

    public String getRemains() {
        return remains;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public PgBean getPg() {
        return pg;
    }

    public static class DetailsBean {
        private String amount;
        private String flow_at;
        private String memo;

        public String getAmount() {
            return amount;
        }

        public String getFlow_at() {
            return flow_at;
        }

        public String getMemo() {
            return memo;
        }
    }

    public static class PgBean {
        private int page_count;

        public int getPage_count() {
            return page_count;
        }
    }
}
