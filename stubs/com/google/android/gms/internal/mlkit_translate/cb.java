/*
 * Stand-in for ML Kit Translate (not served here): parses a JSON text: S reads one lenient value through
 * AppUtils.parseFrom and refuses text left over after it.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

import app.ui.AppUtils;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;

public class cb {
    public static v_2 S(String json) {
        j0_2 reader = new j0_2(new StringReader(json));
        reader.setLenient(true);
        v_2 value = AppUtils.parseFrom(reader);
        try {
            if (value != w_2.a && reader.m() != JsonToken.END_DOCUMENT) {
                throw new zzbv("Did not consume the entire document.");
            }
        } catch (zzdw e) {
            throw new zzbv(e);
        } catch (IOException e) {
            throw new zzbp(e);
        }
        return value;
    }
}
