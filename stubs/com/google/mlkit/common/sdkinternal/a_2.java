/*
 * Stand-in for ML Kit Translate (not served here): the ML Kit task executor: a is the handler of its thread.
 * The names are the ones the app's code calls.
 */
package com.google.mlkit.common.sdkinternal;

import android.os.Handler;
import android.os.HandlerThread;

public class a_2 {
    private static a_2 instance;
    public final Handler a;

    private a_2() {
        HandlerThread thread = new HandlerThread("MLKitTaskExecutor");
        thread.start();
        a = new Handler(thread.getLooper());
    }

    public static synchronized a_2 a() {
        if (instance == null) instance = new a_2();
        return instance;
    }
}
