/*
 * Stand-in for ML Kit Translate (not served here): a log event's details.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

public class e7_2 {
    public final Object a;

    public e7_2(Object details) {
        this.a = details;
    }
}
