/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * Runs when an acknowledge request timed out: answers the callback with the timeout result.
 */
package com.android.billingclient.api;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class z_2 implements Runnable {
    private final Function1<g_2, Unit> callback;

    public z_2(d_2 client, Function1<g_2, Unit> callback, int kind) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.invoke(t_2.m);
    }
}
