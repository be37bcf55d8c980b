// Stand-in for the Play billing library (store billing service, not served): every purchase flow
// answers unpaid unless a test has set a purchase for the next flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
