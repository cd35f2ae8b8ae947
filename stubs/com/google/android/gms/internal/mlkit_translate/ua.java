/*
 * Stand-in for ML Kit Translate (not served here): the event logger: a logs a record under an event name
 * with the time d gives; d(name, timer) logs a timed event.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

import android.util.Log;

public class ua {
    public void a(ya record, zzle eventName, long time) {
        Log.i("MLKitTranslate", eventName + " at " + time + ": " + record);
    }

    public long d() {
        return System.currentTimeMillis();
    }

    public void d(zzle eventName, ha timer) {
        Log.i("MLKitTranslate", eventName + ": " + timer);
    }
}
