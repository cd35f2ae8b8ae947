/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * The store side: the products come from the catalogue file play_billing_catalogue.json in the
 * app's assets; purchases are kept in memory. Every purchase is answered unpaid (the user cancels
 * and nothing is owned). Only a test may set answerPaid, after which a purchase is paid: it is
 * recorded with an order id and a token, reported to the client and returned by purchase queries.
 */
package com.android.billingclient.api;

import android.content.Context;
import android.os.Bundle;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONObject;

public final class PlayStoreStandIn {
    /** Set by test code only: true makes purchases paid. */
    public static volatile boolean answerPaid = false;

    /** How many buy requests the store has answered (for tests). */
    public static volatile int buyRequests = 0;

    private static final List<JSONObject> owned = new ArrayList<>();
    private static int orders = 0;

    private PlayStoreStandIn() {
    }

    /** The catalogue entries of the given type whose ids are asked for. */
    static List<JSONObject> products(Context context, String type, List<String> ids) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        JSONArray catalogue;
        try (InputStream in = context.getAssets().open("play_billing_catalogue.json")) {
            catalogue = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONArray("products");
        }
        for (int i = 0; i < catalogue.length(); i++) {
            JSONObject product = catalogue.getJSONObject(i);
            if (type.equals(product.optString("type")) && ids.contains(product.optString("productId"))) {
                product.put("packageName", context.getPackageName());
                found.add(product);
            }
        }
        return found;
    }

    /** The owned purchases of the given type. */
    static synchronized List<Purchase> purchases(String type) {
        List<Purchase> list = new ArrayList<>();
        for (JSONObject purchase : owned) {
            if (type.equals(purchase.optString("type"))) list.add(new Purchase(purchase));
        }
        return list;
    }

    /**
     * Answers a buy request with a bundle (RESPONSE_CODE, DEBUG_MESSAGE): unpaid it is
     * USER_CANCELED; paid it is OK and the new purchase is put under "purchase".
     */
    static synchronized Bundle buy(Context context, String productId, String type) {
        buyRequests++;
        Bundle bundle = new Bundle();
        for (JSONObject purchase : owned) {
            if (purchase.optString("productId").equals(productId)) {
                bundle.putInt("RESPONSE_CODE", BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED);
                bundle.putString("DEBUG_MESSAGE", "Item is already owned.");
                return bundle;
            }
        }
        if (!answerPaid) {
            bundle.putInt("RESPONSE_CODE", BillingClient.BillingResponseCode.USER_CANCELED);
            bundle.putString("DEBUG_MESSAGE", "The purchase was not paid.");
            return bundle;
        }
        try {
            JSONObject purchase = new JSONObject();
            orders++;
            purchase.put("orderId", "GPA.0000-0000-0000-" + String.format("%05d", orders));
            purchase.put("packageName", context.getPackageName());
            purchase.put("productId", productId);
            purchase.put("productIds", new JSONArray().put(productId));
            purchase.put("type", type);
            purchase.put("purchaseTime", System.currentTimeMillis());
            purchase.put("purchaseState", 0);
            purchase.put("purchaseToken", UUID.randomUUID().toString());
            purchase.put("quantity", 1);
            purchase.put("autoRenewing", "subs".equals(type));
            purchase.put("acknowledged", false);
            owned.add(purchase);
            bundle.putInt("RESPONSE_CODE", BillingClient.BillingResponseCode.OK);
            bundle.putString("purchase", purchase.toString());
        } catch (Exception e) {
            bundle.putInt("RESPONSE_CODE", BillingClient.BillingResponseCode.ERROR);
            bundle.putString("DEBUG_MESSAGE", e.toString());
        }
        return bundle;
    }

    /** Marks the purchase with this token acknowledged; ITEM_NOT_OWNED when there is none. */
    static synchronized int acknowledge(String token) {
        for (JSONObject purchase : owned) {
            if (purchase.optString("purchaseToken").equals(token)) {
                try {
                    purchase.put("acknowledged", true);
                } catch (Exception e) {
                    return BillingClient.BillingResponseCode.ERROR;
                }
                return BillingClient.BillingResponseCode.OK;
            }
        }
        return BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
    }

    /** Removes the purchase with this token; ITEM_NOT_OWNED when there is none. */
    static synchronized int consume(String token) {
        for (JSONObject purchase : owned) {
            if (purchase.optString("purchaseToken").equals(token)) {
                owned.remove(purchase);
                return BillingClient.BillingResponseCode.OK;
            }
        }
        return BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
    }

    /** Whether the purchase with this token is acknowledged (for tests). */
    public static synchronized boolean isAcknowledged(String token) {
        for (JSONObject purchase : owned) {
            if (purchase.optString("purchaseToken").equals(token)) return purchase.optBoolean("acknowledged");
        }
        return false;
    }

    /** Forgets every purchase and request and answers unpaid again (for tests). */
    public static synchronized void reset() {
        owned.clear();
        buyRequests = 0;
        answerPaid = false;
    }
}
