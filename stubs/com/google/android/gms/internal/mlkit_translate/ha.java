/*
 * Stand-in for ML Kit Translate (not served here): a timer: c starts it, b stops it, a records the
 * result code of the timed call; e collects the result codes of all calls it logs.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

public class ha {
    public long start;
    public long end;
    public zznk result;
    public final Results e = new Results();

    public void c() {
        start = System.nanoTime();
    }

    public void b() {
        end = System.nanoTime();
    }

    public void a(zznk code) {
        result = code;
    }

    @Override
    public String toString() {
        return (end - start) / 1000000 + " ms" + (result != null ? ", " + result : "");
    }

    /** The result codes recorded so far. */
    public static class Results {
        public final java.util.List<zznk> codes = new java.util.ArrayList<>();

        public void a(zznk code) {
            codes.add(code);
        }
    }
}
