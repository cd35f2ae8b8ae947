/*
 * Stand-in for ML Kit Translate (not served here): the kinds of translate SDK build an event comes from.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

public enum zzlc {
    TYPE_THICK
}
