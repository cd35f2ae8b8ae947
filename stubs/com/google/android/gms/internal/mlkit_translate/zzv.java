/*
 * Stand-in for ML Kit Translate (not served here): zzg makes a list builder.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

public class zzv {
    public static rb zzg() {
        return new rb();
    }
}
