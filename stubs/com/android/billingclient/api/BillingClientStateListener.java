// Stand-in for the Play billing library (store billing service, not served): every purchase flow
// answers unpaid unless a test has set a purchase for the next flow.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(int billingResponseCode);

    void onBillingServiceDisconnected();
}
