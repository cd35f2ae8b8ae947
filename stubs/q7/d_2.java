/*
 * Stand-in for ML Kit Translate (not served here): a translate model's language tuple (e: the language code); c makes the model's key.
 * The names are the ones the app's code calls.
 */
package q7;

public class d_2 {
    public final String e;

    public d_2(String language) {
        this.e = language;
    }

    public static String c(String name) {
        return "translate_" + name;
    }
}
