/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * A billing result: a is the response code, b the debug message.
 */
package com.android.billingclient.api;

public class g_2 {
    public int a;
    public String b = "";

    public g_2() {
    }

    public g_2(int code, String message) {
        a = code;
        b = message;
    }

    public int getResponseCode() {
        return a;
    }

    public String getDebugMessage() {
        return b;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
