/*
 * Stand-in for ML Kit Translate (not served here): the installations REST client: e the server URL, a the
 * API key, c the installation's tokens once created, d the event logger. This stand-in has no
 * network: b reaches no server and gives no response (null), so callers take their no-response path.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

import android.util.Log;

import http.RequestHeaders;

public class da {
    public final String e;
    public final Key a;
    public ka c;
    public final ua d;

    public da(String serverUrl, String apiKey, ua logger) {
        this.e = serverUrl;
        this.a = new Key(apiKey);
        this.d = logger;
    }

    /** Sends body to url and gives the response body, or null when there is none. */
    public String b(RequestHeaders headers, String url, String body, ha eventLogger, ha timer) {
        Log.w("MLKitFbInstsRestClient", "No network in this stand-in; <" + url + "> not reached");
        return null;
    }

    /** The expiry time of a token: requestTime (ms) plus a duration in seconds such as "604800s". */
    public static long a(long requestTime, String duration) {
        String seconds = duration.endsWith("s") ? duration.substring(0, duration.length() - 1) : duration;
        return requestTime + (long) (Double.parseDouble(seconds) * 1000);
    }

    /** The API key: a. */
    public static class Key {
        public final String a;

        Key(String apiKey) {
            this.a = apiKey;
        }
    }
}
