/*
 * Stand-in for ML Kit Translate (not served here): a JSON object: a holds its members by name, in document order.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class x_2 extends v_2 {
    public final Map<String, v_2> a = new LinkedHashMap<>();

    x_2(JsonObject object) {
        super(object);
        for (Map.Entry<String, JsonElement> member : object.entrySet()) {
            a.put(member.getKey(), of(member.getValue()));
        }
    }

    @Override
    public x_2 n() {
        return this;
    }
}
