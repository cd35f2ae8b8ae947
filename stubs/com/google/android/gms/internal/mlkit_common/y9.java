/*
 * Stand-in for ML Kit Translate (not served here): the executor ML Kit's close guards use.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_common;

import java.util.concurrent.Executor;

public class y9 {
    public static Executor c() {
        return Runnable::run;
    }
}
