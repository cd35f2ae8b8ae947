/*
 * Stand-in for ML Kit Translate (not served here): a list builder of language codes.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

import java.util.ArrayList;
import java.util.List;

public class vb {
    private final List<String> items = new ArrayList<>();

    public void a(String item) {
        items.add(item);
    }

    public zzaa c() {
        return new zzaa(items);
    }
}
