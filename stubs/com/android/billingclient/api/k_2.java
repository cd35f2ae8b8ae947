/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * Receives a purchases query result.
 */
package com.android.billingclient.api;

public interface k_2 {
    void b(g_2 billingResult, java.util.List<Purchase> list);
}
