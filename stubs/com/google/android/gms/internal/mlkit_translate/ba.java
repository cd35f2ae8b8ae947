/*
 * Stand-in for ML Kit Translate (not served here): named counters of durations: k gives the counter of a
 * name, c adds one duration to it.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

import java.util.HashMap;
import java.util.Map;

public class ba {
    private static final Map<String, ba> COUNTERS = new HashMap<>();
    public final String name;
    public long count;
    public long total;

    private ba(String name) {
        this.name = name;
    }

    public static synchronized ba k(String name) {
        return COUNTERS.computeIfAbsent(name, ba::new);
    }

    public synchronized void c(long duration) {
        count++;
        total += duration;
    }
}
