/*
 * Stand-in for the Google Play Billing helpers (com.google.android.gms.internal.play_billing),
 * which no registry serves here.
 * Helper: y gives an unmodifiable list of one element.
 */
package com.google.android.gms.internal.play_billing;

import java.util.Collections;

public final class i3_2 {
    private i3_2() {
    }

    public static <E> zzu<E> y(E element) {
        return zzu.x(Collections.singletonList(element));
    }
}
