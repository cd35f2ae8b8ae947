/*
 * Stand-in for ML Kit Translate (not served here): an installation's tokens: a the id, b the refresh
 * token, c the auth token, d when the auth token expires (ms).
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

public class ka {
    public final ca a;
    public final String b;
    public final String c;
    public final long d;

    public ka(ca installationId, String refreshToken, String authToken, long authTokenExpiry) {
        this.a = installationId;
        this.b = refreshToken;
        this.c = authToken;
        this.d = authTokenExpiry;
    }
}
