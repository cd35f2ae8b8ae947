/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * Receives a product details query result.
 */
package com.android.billingclient.api;

public interface l_2 {
    void a(g_2 billingResult, java.util.List<i_2> list);
}
