/*
 * Stand-in for ML Kit Translate (not served here): JSON null: a is its one instance.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

import com.google.gson.JsonNull;

public class w_2 extends v_2 {
    public static final w_2 a = new w_2();

    private w_2() {
        super(JsonNull.INSTANCE);
    }
}
