/*
 * Stand-in for ML Kit Translate (not served here): a JSON reader (Gson's): m gives the kind of the next
 * token, as peek does; malformed input throws zzdw.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.Reader;

public class j0_2 extends JsonReader {
    public j0_2(Reader in) {
        super(in);
    }

    public JsonToken m() throws IOException {
        try {
            return peek();
        } catch (MalformedJsonException e) {
            throw new zzdw(e);
        }
    }
}
