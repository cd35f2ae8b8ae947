/*
 * Stand-in for ML Kit Translate (not served here): malformed JSON input.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

import java.io.IOException;

public class zzdw extends IOException {
    public zzdw(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
