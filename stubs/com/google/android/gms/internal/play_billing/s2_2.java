/*
 * Stand-in for the Google Play Billing helpers (com.google.android.gms.internal.play_billing),
 * which no registry serves here.
 * A billing result as a log record: response code, debug message and reason.
 */
package com.google.android.gms.internal.play_billing;

public final class s2_2 {
    private int responseCode;
    private String debugMessage = "";
    private int reason;

    public static RecordBuilder<s2_2> r() {
        return new RecordBuilder<>(new s2_2(), s2_2::copy);
    }

    private s2_2 copy() {
        s2_2 record = new s2_2();
        record.responseCode = responseCode;
        record.debugMessage = debugMessage;
        record.reason = reason;
        return record;
    }

    public static void t(s2_2 record, int responseCode) {
        record.responseCode = responseCode;
    }

    public static void u(s2_2 record, String debugMessage) {
        record.debugMessage = debugMessage == null ? "" : debugMessage;
    }

    public static void v(s2_2 record, int reason) {
        record.reason = reason;
    }

    @Override
    public String toString() {
        return "{responseCode=" + responseCode + ", debugMessage=" + debugMessage + ", reason=" + reason + "}";
    }
}
