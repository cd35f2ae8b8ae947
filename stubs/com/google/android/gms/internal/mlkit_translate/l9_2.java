/*
 * Stand-in for ML Kit Translate (not served here): the log options of a translator (its languages).
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

import androidx.appcompat.widget.h_2;

public class l9_2 {
    public final String source;
    public final String target;

    public l9_2(h_2 builder) {
        this.source = builder.f;
        this.target = builder.g;
    }

    @Override
    public String toString() {
        return source + "->" + target;
    }
}
