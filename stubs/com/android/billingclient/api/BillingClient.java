package com.android.billingclient.api;

import android.app.Activity;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Play Billing. There is no store here, so every purchase flow ends unpaid:
 * the listener hears BILLING_UNAVAILABLE and no product.
 */
public class BillingClient {
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;
    private final PurchasesUpdatedListener listener;

    public BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public void launchBillingFlow(Activity activity, String sku) {
        listener.onPurchasesUpdated(BILLING_UNAVAILABLE, Collections.emptyList());
    }

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, List<String> skus);
    }
}
