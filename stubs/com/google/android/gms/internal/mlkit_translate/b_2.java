/*
 * Stand-in for ML Kit Translate (not served here): i() is the executor model loading runs on.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class b_2 {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public static Executor i() {
        return EXECUTOR;
    }
}
