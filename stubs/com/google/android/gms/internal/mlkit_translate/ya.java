/*
 * Stand-in for ML Kit Translate (not served here): a log record ready to send: a the record, b its flags.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

public class ya {
    public final k7_2 a;
    public final int b;

    public ya(k7_2 record, int flags) {
        this.a = record;
        this.b = flags;
    }

    @Override
    public String toString() {
        return String.valueOf(a);
    }
}
