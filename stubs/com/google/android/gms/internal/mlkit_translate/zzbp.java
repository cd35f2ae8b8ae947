/*
 * Stand-in for ML Kit Translate (not served here): an I/O failure while reading JSON (unchecked, like
 * Gson's JsonIOException).
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

import com.google.gson.JsonParseException;

public class zzbp extends JsonParseException {
    public zzbp(Throwable cause) {
        super(cause);
    }
}
