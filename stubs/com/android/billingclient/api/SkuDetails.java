/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * SKU details read from the stand-in's catalogue: b is the JSON; a() the SKU, b() its type, c() the
 * package name.
 */
package com.android.billingclient.api;

import org.json.JSONObject;

public final class SkuDetails {
    public final JSONObject b;

    public SkuDetails(JSONObject json) {
        b = json;
    }

    public String a() {
        return b.optString("productId");
    }

    public String b() {
        return b.optString("type");
    }

    public String c() {
        return b.optString("packageName");
    }

    public String getSku() {
        return a();
    }

    @Override
    public String toString() {
        return "SkuDetails: " + b;
    }
}
