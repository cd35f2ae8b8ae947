/*
 * Stand-in for ML Kit Translate (not served here): a log record being built: c the SDK kind, e the
 * translate event.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

public class k7_2 {
    public zzlc c;
    public a9_2 e;

    @Override
    public String toString() {
        return c + " " + e;
    }
}
