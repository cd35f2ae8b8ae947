/*
 * Stand-in for ML Kit Translate (not served here): JSON that does not parse (unchecked, like Gson's
 * JsonSyntaxException).
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

import com.google.gson.JsonParseException;

public class zzbv extends JsonParseException {
    public zzbv(String message) {
        super(message);
    }

    public zzbv(Throwable cause) {
        super(cause);
    }
}
