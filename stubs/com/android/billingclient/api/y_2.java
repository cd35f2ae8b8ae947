/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * Two store requests: acknowledging a purchase (answered through the callback), or the plain buy
 * request for one SKU (answered by the returned bundle).
 */
package com.android.billingclient.api;

import android.os.Bundle;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class y_2 implements Callable<Object> {
    private final d_2 client;
    private final a_2 params;
    private final Function1<g_2, Unit> callback;
    private final String skuId;
    private final String skuType;

    public y_2(d_2 client, a_2 params, Function1<g_2, Unit> callback, int kind) {
        this.client = client;
        this.params = params;
        this.callback = callback;
        this.skuId = null;
        this.skuType = null;
    }

    public y_2(d_2 client, String skuId, String skuType, int apiVersion) {
        this.client = client;
        this.params = null;
        this.callback = null;
        this.skuId = skuId;
        this.skuType = skuType;
    }

    @Override
    public Object call() {
        if (params != null) {
            int code = PlayStoreStandIn.acknowledge(params.a);
            callback.invoke(new g_2(code, code == BillingClient.BillingResponseCode.OK ? "" : "Item is not owned by the user."));
            return null;
        }
        Bundle answer = PlayStoreStandIn.buy(client.j, skuId, skuType);
        client.deliver(answer);
        return answer;
    }
}
