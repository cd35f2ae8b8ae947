/*
 * Stand-in for ML Kit Translate (not served here): an immutable list of language codes.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class zzaa {
    private final List<String> items;

    zzaa(List<String> items) {
        this.items = Collections.unmodifiableList(items);
    }

    public static zzaa zzj() {
        return new zzaa(Collections.emptyList());
    }

    public Iterator<String> zzd_2() {
        return items.iterator();
    }
}
