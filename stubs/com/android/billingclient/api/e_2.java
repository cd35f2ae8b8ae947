/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * Receives the connection state: g() on disconnection, h(result) when setup finished.
 */
package com.android.billingclient.api;

public interface e_2 {
    void g();

    void h(g_2 billingResult);
}
