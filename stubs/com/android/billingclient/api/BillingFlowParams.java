// Stand-in for the Play billing library (store billing service, not served): every purchase flow
// answers unpaid unless a test has set a purchase for the next flow.
package com.android.billingclient.api;

public class BillingFlowParams {

    final String sku;
    final String type;

    private BillingFlowParams(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public static Builder h() {
        return new Builder();
    }

    public static class Builder {

        private String sku;
        private String type;

        /** The sku to buy. */
        public Builder a(String sku) {
            this.sku = sku;
            return this;
        }

        /** The sku's type, such as "inapp". */
        public Builder b(String type) {
            this.type = type;
            return this;
        }

        public BillingFlowParams a() {
            return new BillingFlowParams(sku, type);
        }
    }
}
