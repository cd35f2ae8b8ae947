/*
 * Stand-in for ML Kit Translate (not served here): the Translator interface: y0 downloads the model if needed, t0 translates.
 * The names are the ones the app's code calls.
 */
package q7;

import com.google.android.gms.tasks.Task;

public interface e_2 {
    Task<Void> y0(n7.b_2 conditions);

    Task<String> t0(String text);
}
