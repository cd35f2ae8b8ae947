/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves here.
 * Parameters of a product details query: the products (id a and type b) to look up.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class m_2 {
    public final List<b_2> a;

    public m_2(a_2 builder) {
        a = new ArrayList<>(builder.a);
    }

    public static final class a_2 {
        public List<b_2> a = new ArrayList<>();

        public a_2 a(List<b_2> products) {
            a = products;
            return this;
        }
    }

    public static final class b_2 {
        public final String a;
        public final String b;

        public b_2(a_2 builder) {
            a = builder.a;
            b = builder.b;
        }

        public static final class a_2 {
            public String a;
            public String b;

            public b_2 a() {
                if (a == null) throw new IllegalArgumentException("Product id must be provided.");
                if (b == null) throw new IllegalArgumentException("Product type must be provided.");
                return new b_2(this);
            }
        }
    }
}
