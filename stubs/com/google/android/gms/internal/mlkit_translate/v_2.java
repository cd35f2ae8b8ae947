/*
 * Stand-in for ML Kit Translate (not served here): a parsed JSON value, read by Gson: x_2 is an object,
 * y_2 a primitive, w_2 null; an array stays a plain v_2.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

import com.google.gson.JsonElement;

public class v_2 {
    /** The Gson element this value was read from. */
    public final JsonElement element;

    v_2(JsonElement element) {
        this.element = element;
    }

    /** Wraps a Gson element in the value class of its kind. */
    static v_2 of(JsonElement element) {
        if (element.isJsonObject()) return new x_2(element.getAsJsonObject());
        if (element.isJsonPrimitive()) return new y_2(element.getAsJsonPrimitive());
        if (element.isJsonNull()) return w_2.a;
        return new v_2(element);
    }

    /** This value as a JSON object; any other kind throws IllegalStateException. */
    public x_2 n() {
        throw new IllegalStateException("Not a JSON Object: " + this);
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
