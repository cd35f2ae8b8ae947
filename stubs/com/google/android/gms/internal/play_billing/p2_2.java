/*
 * Stand-in for the Google Play Billing helpers (com.google.android.gms.internal.play_billing),
 * which no registry serves here.
 * A successful billing API call as a log record: the API type.
 */
package com.google.android.gms.internal.play_billing;

public final class p2_2 {
    private int apiType;

    public static RecordBuilder<p2_2> r() {
        return new RecordBuilder<>(new p2_2(), p2_2::copy);
    }

    private p2_2 copy() {
        p2_2 record = new p2_2();
        record.apiType = apiType;
        return record;
    }

    public static void u(p2_2 record, int apiType) {
        record.apiType = apiType;
    }

    @Override
    public String toString() {
        return "{apiType=" + apiType + "}";
    }
}
