/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * The buy request with extra parameters (buy flow version, offer tokens, ...), answered by the
 * stand-in store's bundle.
 */
package com.android.billingclient.api;

import android.os.Bundle;
import java.util.concurrent.Callable;

public final class d0_2 implements Callable<Object> {
    private final d_2 client;
    private final String skuId;
    private final String skuType;

    public d0_2(d_2 client, int buyFlowVersion, String skuId, String skuType, f_2 flowParams, Bundle extraParams) {
        this.client = client;
        this.skuId = skuId;
        this.skuType = skuType;
    }

    @Override
    public Object call() {
        Bundle answer = PlayStoreStandIn.buy(client.j, skuId, skuType);
        client.deliver(answer);
        return answer;
    }
}
