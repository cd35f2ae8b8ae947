/*
 * Stand-in for ML Kit Translate (not served here): a call that reports whether it succeeded.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

public interface nb {
    boolean zza();
}
