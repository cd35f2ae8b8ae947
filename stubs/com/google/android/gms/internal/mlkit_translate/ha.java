/*
 * Stand-in for ML Kit Translate (not served here): a timer: c starts it.
 * The names are the ones PickLight's first commit calls.
 */
package com.google.android.gms.internal.mlkit_translate;

public class ha {
    public long start;

    public void c() {
        start = System.nanoTime();
    }
}
