/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * Billing flow parameters: a the VR-flow flag, b the account id, c the profile id, d the
 * subscription update, e the product details params, f the SKU details, g whether the offer is
 * personalized.
 */
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzu;
import java.util.ArrayList;
import java.util.List;

public final class f_2 {
    public boolean a;
    public String b;
    public String c;
    public c_2 d = new c_2();
    public zzu e;
    public ArrayList f;
    public boolean g;

    /** Builder: a holds the product details params, b the SKU details. */
    public static final class a_2 {
        public List a;
        public ArrayList b;

        public f_2 a() {
            boolean hasParams = a != null && !a.isEmpty();
            boolean hasSkus = b != null && !b.isEmpty();
            if (!hasParams && !hasSkus) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            if (hasParams && hasSkus) {
                throw new IllegalArgumentException("Set SkuDetails or ProductDetailsParams, not both.");
            }
            f_2 params = new f_2();
            params.e = zzu.x(hasParams ? a : new ArrayList());
            params.f = hasSkus ? new ArrayList(b) : new ArrayList();
            return params;
        }
    }

    /** One product of the flow: a its details, b the chosen offer token. */
    public static final class b_2 {
        public final i_2 a;
        public final String b;

        public b_2(a_2 builder) {
            a = builder.a;
            b = builder.b;
        }

        public static final class a_2 {
            public i_2 a;
            public String b;
        }
    }

    /** Subscription update: a old purchase token, b external transaction id, c and d modes. */
    public static final class c_2 {
        public String a;
        public String b;
        public int c;
        public int d;
    }
}
