/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * Parameters of acknowledging a purchase: a is the purchase token.
 */
package com.android.billingclient.api;

public final class a_2 {
    public String a;

    public a_2(Object unused) {
    }
}
