/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * The channel purchase updates reach the client's listener by; g() closes it.
 */
package com.android.billingclient.api;

import java.util.List;

public final class BillingBroadcastManager {
    private final j_2 listener;
    private volatile boolean registered;

    BillingBroadcastManager(j_2 listener) {
        this.listener = listener;
    }

    void a() {
        registered = true;
    }

    void a(g_2 result, List<Purchase> purchases) {
        if (registered && listener != null) listener.f(result, purchases);
    }

    public void g() {
        registered = false;
    }
}
