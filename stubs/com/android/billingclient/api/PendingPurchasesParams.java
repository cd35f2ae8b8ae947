/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * The client's pending-purchases setting: pending one-time purchases are enabled.
 */
package com.android.billingclient.api;

public final class PendingPurchasesParams {
    public final boolean enableOneTimeProducts = true;
}
