/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * The fixed billing results the client reports.
 */
package com.android.billingclient.api;

import static com.android.billingclient.api.BillingClient.BillingResponseCode.*;

public final class t_2 {
    public static final g_2 b = new g_2(FEATURE_NOT_SUPPORTED, "Client does not support acknowledging purchases.");
    public static final g_2 f = new g_2(DEVELOPER_ERROR, "Product type can't be empty.");
    public static final g_2 h = new g_2(FEATURE_NOT_SUPPORTED, "Client does not support extra params.");
    public static final g_2 i = new g_2(DEVELOPER_ERROR, "Invalid purchase token.");
    public static final g_2 j = new g_2(ERROR, "An internal error occurred.");
    public static final g_2 k = new g_2(OK, "");
    public static final g_2 l = new g_2(SERVICE_DISCONNECTED, "Service connection is disconnected.");
    public static final g_2 m = new g_2(SERVICE_TIMEOUT, "Timeout communicating with service.");
    public static final g_2 n = new g_2(FEATURE_NOT_SUPPORTED, "Client does not support subscriptions.");
    public static final g_2 r = new g_2(FEATURE_NOT_SUPPORTED, "Client does not support multi-item purchases.");
    public static final g_2 s = new g_2(FEATURE_NOT_SUPPORTED, "Client does not support offer_id_token.");
    public static final g_2 t = new g_2(FEATURE_NOT_SUPPORTED, "Client does not support ProductDetails.");

    private t_2() {
    }
}
