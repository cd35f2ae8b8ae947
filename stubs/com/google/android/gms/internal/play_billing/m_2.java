/*
 * Stand-in for the Google Play Billing helpers (com.google.android.gms.internal.play_billing),
 * which no registry serves here.
 * Logging and bundle reading: e logs info, f a warning, g an error with its cause; a reads the
 * response code of a store bundle and c its debug message.
 */
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import android.util.Log;

public final class m_2 {
    private m_2() {
    }

    public static void e(String tag, String message) {
        Log.i(tag, message);
    }

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }

    public static void g(String tag, String message, Throwable cause) {
        Log.e(tag, message, cause);
    }

    public static int a(Bundle bundle, String tag) {
        if (bundle == null) {
            f(tag, "Unexpected null bundle received!");
            return BillingResponseCode.ERROR;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            e(tag, "getResponseCodeFromBundle() got null response code, assuming OK");
            return BillingResponseCode.OK;
        }
        if (code instanceof Integer) return (Integer) code;
        f(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return BillingResponseCode.ERROR;
    }

    public static String c(Bundle bundle, String tag) {
        if (bundle == null) {
            f(tag, "Unexpected null bundle received!");
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        return message == null ? "" : message.toString();
    }
}
