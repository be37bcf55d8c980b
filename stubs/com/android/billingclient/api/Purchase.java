// Stand-in for the Play billing library (store billing service, not served): every purchase flow
// answers unpaid unless a test has set a purchase for the next flow.
package com.android.billingclient.api;

/** a() is the order id, b() the sku, c() the purchase time, d() the purchase token. */
public class Purchase {

    private final String orderId;
    private final String sku;
    private final long time;
    private final String token;

    /**
     * Takes fields directly; the library parses purchase JSON.
     */
    public Purchase(String orderId, String sku, long time, String token) {
        this.orderId = orderId;
        this.sku = sku;
        this.time = time;
        this.token = token;
    }

    public String a() {
        return orderId;
    }

    public String b() {
        return sku;
    }

    public long c() {
        return time;
    }

    public String d() {
        return token;
    }
}
