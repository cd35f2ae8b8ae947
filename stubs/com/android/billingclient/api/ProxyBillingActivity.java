/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * The activity that shows the buy intent. The stand-in store answers a purchase at once, so
 * there is no purchase screen: the activity closes as soon as it is created.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
