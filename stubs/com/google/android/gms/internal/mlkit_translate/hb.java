/*
 * Stand-in for ML Kit Translate (not served here): the model update check: records when it ran and
 * completes the given source with that time.
 * The names are the ones the app's code calls.
 */
package com.google.android.gms.internal.mlkit_translate;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class hb implements Runnable {
    private final Cache cache;
    private final Date now;
    private final TaskCompletionSource<Object> source;

    public hb(Cache cache, Date now, jb kind, ha timer, TaskCompletionSource<Object> source) {
        this.cache = cache;
        this.now = now;
        this.source = source;
    }

    @Override
    public void run() {
        cache.lastCheck = now;
        source.trySetResult(now);
    }

    /** The update checks' state: b runs them, lastCheck is the time of the last one. */
    public static class Cache {
        public final Executor b = Executors.newSingleThreadExecutor();
        public volatile Date lastCheck;
        public volatile boolean checked;
    }
}
