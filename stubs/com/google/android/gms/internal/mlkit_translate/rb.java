/*
 * Stand-in for ML Kit Translate (not served here): a list builder of tasks.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class rb {
    private final List<Object> items = new ArrayList<>();

    public void a(Object item) {
        items.add(item);
    }

    public Collection<Object> c() {
        return items;
    }
}
