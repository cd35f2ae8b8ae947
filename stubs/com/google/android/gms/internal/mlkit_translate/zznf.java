/*
 * Stand-in for ML Kit Translate (not served here): the error codes of a log event.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

public enum zznf {
    DOWNLOAD_MANAGER_SERVICE_MISSING
}
