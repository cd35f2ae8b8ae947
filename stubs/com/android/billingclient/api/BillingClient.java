/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * The billing client as the app calls it: o() is ready, B starts the connection, x queries product
 * details, y queries purchases, consumeAsync consumes a purchase.
 */
package com.android.billingclient.api;

public abstract class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public abstract boolean o();

    public abstract void B(e_2 listener);

    public abstract void x(m_2 params, l_2 listener);

    public abstract void y(n_2 params, k_2 listener);

    public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);
}
