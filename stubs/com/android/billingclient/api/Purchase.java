// Stand-in for the Play billing library (store billing service, not served): every purchase flow
// answers unpaid unless a test has set a purchase for the next flow.
package com.android.billingclient.api;

public class Purchase {

    private final String orderId;
    private final String sku;
    private final long time;
    private final String token;

    public Purchase(String orderId, String sku, long time, String token) {
        this.orderId = orderId;
        this.sku = sku;
        this.time = time;
        this.token = token;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public long getPurchaseTime() {
        return time;
    }

    public String getPurchaseToken() {
        return token;
    }
}
