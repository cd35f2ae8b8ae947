/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * The SKU details request: looks the SKUs of one type up in the catalogue and answers the
 * listener on the main thread.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import org.json.JSONObject;

public final class x_2 implements Callable<Object> {
    private final d_2 client;
    private final String type;
    private final List<String> skus;
    private final o_2 listener;

    public x_2(d_2 client, String type, List<String> skus, o_2 listener) {
        this.client = client;
        this.type = type;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Object call() {
        ArrayList<SkuDetails> details = new ArrayList<>();
        g_2 result = t_2.k;
        try {
            for (JSONObject json : PlayStoreStandIn.products(client.j, type, skus)) details.add(new SkuDetails(json));
        } catch (Exception e) {
            result = new g_2(BillingClient.BillingResponseCode.ERROR, e.toString());
        }
        g_2 answer = result;
        client.h.post(() -> listener.e(answer, details));
        return null;
    }
}
