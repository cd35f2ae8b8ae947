/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * Receives purchase updates from the billing flow (list null when there is none).
 */
package com.android.billingclient.api;

public interface j_2 {
    void f(g_2 billingResult, java.util.List<Purchase> list);
}
