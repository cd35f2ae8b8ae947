/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * The client's connection to the store: a is its lock, b whether it was ended, c the listener
 * told of the setup result and of a disconnection.
 */
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class BillingServiceConnection implements ServiceConnection {
    public final Object a = new Object();
    public boolean b = false;
    public e_2 c;
    private final d_2 client;

    BillingServiceConnection(d_2 client, e_2 listener) {
        this.client = client;
        this.c = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.f = 2;
        client.k.c(l5.a_2.Q(6));
        client.h.post(() -> {
            synchronized (a) {
                if (!b && c != null) c.h(t_2.k);
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.f = 0;
        synchronized (a) {
            if (c != null) c.g();
        }
    }
}
