/*
 * Stand-in for ML Kit Translate (not served here): a remote translate model: its language and whether it exists.
 * The names are the ones the app's code calls.
 */
package r7;

public class n_2 {
    public final String language;
    public final boolean available;

    public n_2(String language, boolean available) {
        this.language = language;
        this.available = available;
    }
}
