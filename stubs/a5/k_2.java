/*
 * Stand-in for ML Kit Translate (not served here): an owner of pending completion sources (b).
 * The names are the ones the app's code calls.
 */
package a5;

import java.util.HashSet;
import java.util.Set;

public class k_2 {
    public final Set<Object> b = new HashSet<>();
}
