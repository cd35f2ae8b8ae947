/*
 * Stand-in for the Google Play Billing helpers (com.google.android.gms.internal.play_billing),
 * which no registry serves here.
 * Builder of a billing log record: f is the record being filled, g() makes it writable again after
 * a build, e() finishes it.
 */
package com.google.android.gms.internal.play_billing;

import java.util.function.Function;

public final class RecordBuilder<T> {
    public Object f;
    private final Function<T, T> copy;
    private boolean built;

    RecordBuilder(T record, Function<T, T> copy) {
        this.f = record;
        this.copy = copy;
    }

    @SuppressWarnings("unchecked")
    public void g() {
        if (built) {
            f = copy.apply((T) f);
            built = false;
        }
    }

    public Object e() {
        built = true;
        return f;
    }
}
