/*
 * Stand-in for ML Kit Translate (not served here): the names of log events.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

public enum zzle {
    ON_DEVICE_TRANSLATOR_CREATE,
    ON_DEVICE_TRANSLATOR_DOWNLOAD,
    ON_DEVICE_TRANSLATOR_LOAD,
    INSTALLATION_ID_FIS_CREATE_INSTALLATION
}
