// Stand-in for the Play billing library (store billing service, not served): every purchase flow
// answers unpaid unless a test has set a purchase for the next flow.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class BillingClient {

    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    private static Purchase nextPurchase;

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the next purchase flow reports this purchase as paid. */
    public static void setNextPurchaseForTest(Purchase purchase) {
        nextPurchase = purchase;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {

        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient a() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // Setup always reports OK, unlike the library, which can fail or disconnect.
                stateListener.onBillingSetupFinished(OK);
            }
        });
    }

    /** Answers unpaid (user cancelled, no purchases) unless a test has set the next purchase. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        final Purchase purchase = nextPurchase;
        nextPurchase = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (purchase == null) {
                    listener.onPurchasesUpdated(USER_CANCELED, null);
                } else {
                    listener.onPurchasesUpdated(OK, Collections.singletonList(purchase));
                }
            }
        });
        return OK;
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener consumeListener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // Every consume succeeds here.
                consumeListener.onConsumeResponse(OK, purchaseToken);
            }
        });
    }
}
