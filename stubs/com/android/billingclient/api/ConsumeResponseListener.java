/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * Receives the result of consumeAsync.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(g_2 billingResult, String purchaseToken);
}
