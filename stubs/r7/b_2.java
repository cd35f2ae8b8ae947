/*
 * Stand-in for ML Kit Translate (not served here): the loader of one model: a the model, b the settings, c the load task once started.
 * The names are the ones the app's code calls.
 */
package r7;

import android.util.Log;

import com.google.android.gms.tasks.Task;

public class b_2 {
    public static final Logger d = new Logger();
    public final n_2 a;
    public final a_2.Settings b;
    public Task c;

    public b_2(n_2 model, a_2.Settings settings) {
        this.a = model;
        this.b = settings;
    }

    public static class Logger {
        public void b(String tag, String message) {
            Log.d(tag, message);
        }
    }
}
