package com.lorverio.core.mvp.model;

/**
 * A new Alipay order (/bbact_wallet/alipay_order_add). url is the order string handed to the
 * Alipay SDK.
 */
public class PayInfoEntity {

    private String url;

    public String getUrl() {
        return url;
    }
}
