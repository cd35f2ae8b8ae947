/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * The client's logger of billing API records: b logs a failure record, c a success record.
 */
package com.android.billingclient.api;

import android.util.Log;
import com.google.android.gms.internal.play_billing.m2_2;
import com.google.android.gms.internal.play_billing.p2_2;

public final class u_2 {
    public void b(m2_2 record) {
        Log.v("BillingLogger", "failure: " + record);
    }

    public void c(p2_2 record) {
        Log.v("BillingLogger", "success: " + record);
    }
}
