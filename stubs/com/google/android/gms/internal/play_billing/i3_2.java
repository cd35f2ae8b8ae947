/*
 * Stand-in for the Google Play Billing helpers (com.google.android.gms.internal.play_billing),
 * which no registry serves here.
 * Helpers: y gives an unmodifiable list of one element; w the continuation intercepted by its
 * dispatcher.
 */
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class i3_2 {
    private i3_2() {
    }

    public static <T> Continuation<T> w(Continuation<T> continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    public static <E> zzu<E> y(E element) {
        return zzu.x(Collections.singletonList(element));
    }
}
