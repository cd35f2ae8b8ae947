/*
 * Stand-in for ML Kit Translate (not served here): the store of model loaders: a makes remote models, b the load settings, c the loaders by key.
 * The names are the ones the app's code calls.
 */
package r7;

import java.util.HashMap;
import java.util.Map;

import com.google.mlkit.nl.translate.internal.TranslateJni;

public class a_2 {
    public final Models a = new Models();
    public final Settings b = new Settings();
    public final Map<String, b_2> c = new HashMap<>();

    public static class Models {
        public n_2 a(q7.d_2 tuple) {
            return new n_2(tuple.e, new TranslateJni(tuple.e, "en").hasModel());
        }
    }

    /** a: seconds before the first check for a model update. */
    public static class Settings {
        public final double a = 0.5;
    }
}
