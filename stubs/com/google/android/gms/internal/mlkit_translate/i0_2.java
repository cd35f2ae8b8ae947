/*
 * Stand-in for ML Kit Translate (not served here): reads one JSON value from a reader with Gson's JSON
 * element adapter; a is the shared instance. Malformed input throws zzdw.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

public class i0_2 {
    public static final i0_2 a = new i0_2();

    public v_2 D(JsonReader reader) throws IOException {
        try {
            return v_2.of(TypeAdapters.JSON_ELEMENT.read(reader));
        } catch (MalformedJsonException e) {
            throw new zzdw(e);
        }
    }
}
