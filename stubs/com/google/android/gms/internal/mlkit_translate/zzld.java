/*
 * Stand-in for ML Kit Translate (not served here): the error codes of a model load.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

public enum zzld {
    UNKNOWN_ERROR
}
