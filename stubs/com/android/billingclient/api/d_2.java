/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * The billing client: it connects to the in-process stand-in store (PlayStoreStandIn) and runs
 * each request on its executor D through O, answering on the main thread (handler h). The fields
 * are the ones the app reads: f the connection state (0 disconnected, 1 connecting, 2 connected,
 * 3 closed), g the library version, i the purchase-update channel, j the context, k the logger,
 * l the bound service (none here), m the connection, and the feature flags n, q, s, v, w, x, y, C.
 */
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Bundle;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class d_2 extends BillingClient {
    public volatile int f = 0;
    public final String g = "6.0.1";
    public final Handler h = new Handler(Looper.getMainLooper());
    public final BillingBroadcastManager i;
    public final Context j;
    public final u_2 k = new u_2();
    public Object l;
    public BillingServiceConnection m;
    public boolean n = true;
    public boolean q = true;
    public boolean s = true;
    public boolean v = true;
    public boolean w = true;
    public boolean x = true;
    public boolean y = true;
    public boolean C = false;
    public ExecutorService D;

    public d_2(PendingPurchasesParams pendingPurchasesParams, Context context, j_2 listener, Object alternativeBillingListener) {
        j = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        i = new BillingBroadcastManager(listener);
    }

    @Override
    public boolean o() {
        return f == 2 && m != null;
    }

    @Override
    public void B(e_2 listener) {
        if (o()) {
            k.c(l5.a_2.Q(6));
            listener.h(t_2.k);
            return;
        }
        if (f == 1) {
            com.google.android.gms.internal.play_billing.m_2.f("BillingClient", "Client is already in the process of connecting to billing service.");
            listener.h(new g_2(BillingClient.BillingResponseCode.DEVELOPER_ERROR, "Client is already in the process of connecting to billing service."));
            return;
        }
        f = 1;
        i.a();
        if (D == null) D = Executors.newFixedThreadPool(2);
        m = new BillingServiceConnection(this, listener);
        // The stand-in store runs in this process, so the connection completes without binding.
        m.onServiceConnected(null, null);
    }

    @Override
    public void x(m_2 params, l_2 listener) {
        if (!o()) {
            listener.a(t_2.l, new java.util.ArrayList<>());
            return;
        }
        Callable<Object> query = () -> {
            java.util.ArrayList<String> ids = new java.util.ArrayList<>();
            String type = params.a.isEmpty() ? "" : params.a.get(0).b;
            for (m_2.b_2 product : params.a) ids.add(product.a);
            java.util.ArrayList<i_2> details = new java.util.ArrayList<>();
            g_2 result = t_2.k;
            try {
                for (org.json.JSONObject json : PlayStoreStandIn.products(j, type, ids)) details.add(new i_2(json));
            } catch (Exception e) {
                com.google.android.gms.internal.play_billing.m_2.g("BillingClient", "Error reading the product catalogue.", e);
                result = new g_2(BillingClient.BillingResponseCode.ERROR, e.toString());
            }
            g_2 answer = result;
            h.post(() -> listener.a(answer, details));
            return null;
        };
        if (O(query, 30000L, () -> listener.a(t_2.m, new java.util.ArrayList<>()), K()) == null) {
            listener.a(M(), new java.util.ArrayList<>());
        }
    }

    @Override
    public void y(n_2 params, k_2 listener) {
        if (!o()) {
            listener.b(t_2.l, new java.util.ArrayList<>());
            return;
        }
        Callable<Object> query = () -> {
            List<Purchase> purchases = PlayStoreStandIn.purchases(params.a);
            h.post(() -> listener.b(t_2.k, purchases));
            return null;
        };
        if (O(query, 30000L, () -> listener.b(t_2.m, new java.util.ArrayList<>()), K()) == null) {
            listener.b(M(), new java.util.ArrayList<>());
        }
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        if (!o()) {
            listener.onConsumeResponse(t_2.l, token);
            return;
        }
        Callable<Object> consume = () -> {
            int code = PlayStoreStandIn.consume(token);
            h.post(() -> listener.onConsumeResponse(new g_2(code, ""), token));
            return null;
        };
        if (O(consume, 30000L, () -> listener.onConsumeResponse(t_2.m, token), K()) == null) {
            listener.onConsumeResponse(M(), token);
        }
    }

    /**
     * Runs the request on D; when it is not done within the timeout, cancels it and runs
     * onTimeout on the handler. Returns null when the request could not be submitted.
     */
    public Future O(Callable callable, long timeout, Runnable onTimeout, Handler handler) {
        if (D == null) return null;
        Future future;
        try {
            future = D.submit(callable);
        } catch (Exception e) {
            com.google.android.gms.internal.play_billing.m_2.g("BillingClient", "Async task throws exception!", e);
            return null;
        }
        if (onTimeout != null) {
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    com.google.android.gms.internal.play_billing.m_2.f("BillingClient", "Async task is taking too long, cancel it!");
                    onTimeout.run();
                }
            }, (long) (timeout * 0.95d));
        }
        return future;
    }

    /** The handler answers are posted on: the caller's looper, else the main one. */
    public Handler K() {
        return Looper.myLooper() == null ? h : new Handler(Looper.myLooper());
    }

    /** The result for a request that could not be submitted. */
    public g_2 M() {
        return (f == 0 || f == 3) ? t_2.l : t_2.j;
    }

    /** Logs a feature check: a failure as a record of reason a for api b, a success as b. */
    public void P(g_2 result, int a, int b) {
        if (result.a != BillingClient.BillingResponseCode.OK) {
            k.b(l5.a_2.P(a, b, result));
        } else {
            k.c(l5.a_2.Q(b));
        }
    }

    /** Reports a billing flow result to the purchase-update listener on the main thread. */
    public void L(g_2 result) {
        if (Thread.interrupted()) return;
        h.post(() -> i.a(result, null));
    }

    /** Forwards a paid purchase answered by the store to the purchase-update listener. */
    void deliver(Bundle answer) {
        String json = answer.getString("purchase");
        if (json == null) return;
        try {
            Purchase purchase = new Purchase(new org.json.JSONObject(json));
            h.post(() -> i.a(t_2.k, java.util.Collections.singletonList(purchase)));
        } catch (org.json.JSONException e) {
            com.google.android.gms.internal.play_billing.m_2.g("BillingClient", "Got an invalid purchase from the store.", e);
        }
    }
}
