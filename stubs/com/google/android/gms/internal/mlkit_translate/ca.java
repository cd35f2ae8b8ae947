/*
 * Stand-in for ML Kit Translate (not served here): an installation id (a, the fid).
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

public class ca {
    public final String a;

    public ca(String fid) {
        this.a = fid;
    }
}
