/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * A purchase as the stand-in store records it: c is its JSON (orderId, productIds, purchaseToken,
 * acknowledged, autoRenewing); a() lists the product ids, c() tells whether it renews.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public final class Purchase {
    public final JSONObject c;

    public Purchase(JSONObject json) {
        c = json;
    }

    public List<String> a() {
        ArrayList<String> products = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) products.add(ids.optString(i));
        } else if (c.has("productId")) {
            products.add(c.optString("productId"));
        }
        return products;
    }

    public boolean c() {
        return c.optBoolean("autoRenewing");
    }

    public String getPurchaseToken() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    public String getOrderId() {
        return c.optString("orderId");
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Purchase && c.toString().equals(((Purchase) other).c.toString());
    }

    @Override
    public int hashCode() {
        return c.toString().hashCode();
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + c;
    }
}
