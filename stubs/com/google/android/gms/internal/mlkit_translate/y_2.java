/*
 * Stand-in for ML Kit Translate (not served here): a JSON primitive: q gives it as a string.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

import com.google.gson.JsonPrimitive;

public class y_2 extends v_2 {
    y_2(JsonPrimitive primitive) {
        super(primitive);
    }

    public String q() {
        return element.getAsString();
    }
}
