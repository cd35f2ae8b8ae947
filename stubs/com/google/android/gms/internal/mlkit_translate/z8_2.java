/*
 * Stand-in for ML Kit Translate (not served here): one log event: a details, b options.
 * The names are the ones PickLight's first commit calls.
 */
package com.google.android.gms.internal.mlkit_translate;

public class z8_2 {
    public e7_2 a;
    public l9_2 b;

    @Override
    public String toString() {
        return String.valueOf(b);
    }
}
