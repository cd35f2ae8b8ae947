/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * Runs when a SKU details request timed out: answers the listener with the timeout result.
 */
package com.android.billingclient.api;

public final class c0_2 implements Runnable {
    private final o_2 listener;

    public c0_2(d_2 client, o_2 listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.e(t_2.m, null);
    }
}
