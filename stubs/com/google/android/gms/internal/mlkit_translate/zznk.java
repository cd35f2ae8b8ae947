/*
 * Stand-in for ML Kit Translate (not served here): the result codes of a server call.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

public enum zznk {
    RPC_RETURNED_MALFORMED_RESULT,
    RPC_RETURNED_INVALID_RESULT
}
