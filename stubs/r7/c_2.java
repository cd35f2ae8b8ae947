/*
 * Stand-in for ML Kit Translate (not served here): b names a language's model.
 * The names are the ones the app's code calls.
 */
package r7;

public class c_2 {
    public static String b(String language) {
        return language + "_en";
    }
}
