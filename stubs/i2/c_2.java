/*
 * Stand-in for ML Kit Translate (not served here): the translation event logger: h holds its log options, c logs an event.
 * The names are the ones the app's code calls.
 */
package i2;

import android.util.Log;

public class c_2 {
    public Object h;
    public final int kind;

    public c_2(Object settingsName, Object settingsMode, Object logOptions, int kind) {
        this.h = logOptions;
        this.kind = kind;
    }

    public c_2(int kind) {
        this.kind = kind;
    }

    public void c(Object event, Object eventName) {
        Log.i("MLKitTranslate", eventName + " " + event);
    }
}
