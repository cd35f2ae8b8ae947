/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * Receives a SKU details query result (list null when the query could not start).
 */
package com.android.billingclient.api;

public interface o_2 {
    void e(g_2 billingResult, java.util.List<SkuDetails> list);
}
