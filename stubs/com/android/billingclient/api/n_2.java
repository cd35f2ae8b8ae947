/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * Parameters of a purchases query: a is the product type ("inapp" or "subs").
 */
package com.android.billingclient.api;

public final class n_2 {
    public final String a;

    public n_2(a_2 builder) {
        a = builder.a;
    }

    public static final class a_2 {
        public String a;
    }
}
