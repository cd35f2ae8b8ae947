/*
 * Stand-in for ML Kit Translate (not served here): one log event: a details, b options, g its error
 * code, e the load error code of its cause.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

public class z8_2 {
    public e7_2 a;
    public l9_2 b;
    public zznf g;
    public zzld e;

    @Override
    public String toString() {
        return String.valueOf(b);
    }
}
