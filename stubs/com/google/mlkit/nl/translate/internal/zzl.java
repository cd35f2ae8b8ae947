/*
 * Stand-in for ML Kit Translate (not served here): a translation failure with its load error code (zza).
 * The names are the ones the app's code calls.
 */
package com.google.mlkit.nl.translate.internal;

import com.google.android.gms.internal.mlkit_translate.zzld;

public class zzl extends Exception {
    private final zzld code;

    public zzl(String message, zzld code) {
        super(message);
        this.code = code;
    }

    public zzld zza() {
        return code;
    }
}
