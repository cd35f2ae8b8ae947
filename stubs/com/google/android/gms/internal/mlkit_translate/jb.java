/*
 * Stand-in for ML Kit Translate (not served here): the kinds of model checks.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

public class jb {
    public static final jb l = new jb("model_update_check");
    public final String name;

    private jb(String name) {
        this.name = name;
    }
}
