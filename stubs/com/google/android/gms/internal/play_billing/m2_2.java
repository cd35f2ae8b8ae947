/*
 * Stand-in for the Google Play Billing helpers (com.google.android.gms.internal.play_billing),
 * which no registry serves here.
 * A failed billing API call as a log record: the result record and the API type.
 */
package com.google.android.gms.internal.play_billing;

public final class m2_2 {
    private s2_2 result;
    private int apiType;

    public static RecordBuilder<m2_2> s() {
        return new RecordBuilder<>(new m2_2(), m2_2::copy);
    }

    private m2_2 copy() {
        m2_2 record = new m2_2();
        record.result = result;
        record.apiType = apiType;
        return record;
    }

    public static void v(m2_2 record, s2_2 result) {
        record.result = result;
    }

    public static void r(m2_2 record, int apiType) {
        record.apiType = apiType;
    }

    @Override
    public String toString() {
        return "{apiType=" + apiType + ", result=" + result + "}";
    }
}
