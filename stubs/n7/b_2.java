/*
 * Stand-in for ML Kit Translate (not served here): the model download conditions (Wi-Fi, charging).
 * The names are the ones the app's code calls.
 */
package n7;

public class b_2 {
    public final boolean a;
    public final boolean b;

    public b_2(boolean requireWifi, boolean requireCharging) {
        this.a = requireWifi;
        this.b = requireCharging;
    }
}
