/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * Product details read from the stand-in's catalogue: c is the product id, d the type ("inapp" or
 * "subs"), f the details token, g the serialized doc id; a() gives the one-time offer (price a,
 * offer token b), b() the package name.
 */
package com.android.billingclient.api;

import org.json.JSONObject;

public final class i_2 {
    public final JSONObject e;
    public final String c;
    public final String d;
    public final String f;
    public final String g;
    private final a_2 offer;

    public i_2(JSONObject json) {
        e = json;
        c = json.optString("productId");
        d = json.optString("type");
        f = json.optString("skuDetailsToken");
        g = json.optString("serializedDocid");
        JSONObject offerJson = json.optJSONObject("oneTimePurchaseOfferDetails");
        offer = offerJson == null ? null : new a_2(offerJson);
    }

    public a_2 a() {
        return offer;
    }

    public String b() {
        return e.optString("packageName");
    }

    public String getProductId() {
        return c;
    }

    @Override
    public String toString() {
        return "ProductDetails{jsonString='" + e + "'}";
    }

    /** A one-time purchase offer: a is the formatted price, b the offer token. */
    public static final class a_2 {
        public final String a;
        public final String b;

        a_2(JSONObject json) {
            a = json.optString("formattedPrice");
            b = json.optString("offerIdToken");
        }
    }
}
