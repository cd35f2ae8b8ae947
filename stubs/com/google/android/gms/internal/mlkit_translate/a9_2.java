/*
 * Stand-in for ML Kit Translate (not served here): the translate part of a log event: a is the event.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

public class a9_2 {
    public final z8_2 a;

    public a9_2(z8_2 event) {
        this.a = event;
    }

    @Override
    public String toString() {
        return String.valueOf(a);
    }
}
