/*
 * Stand-in for ML Kit Translate (not served here): the on-device translator. y0 "downloads" the model (it
 * succeeds when the engine has a word table for the language pair), t0 translates on the executor.
 * The names are the ones the app's code calls.
 */
package com.google.mlkit.nl.translate.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

import i2.c_2;
import n7.b_2;
import q7.e_2;
import q7.f_2;

public class TranslatorImpl implements e_2 {
    /** The options: source and target language. */
    public final f_2 e;
    /** The model store of the languages. */
    public final Supplier<Object> f;
    /** The engine. */
    public final Supplier<Object> g;
    /** The event logger. */
    public final c_2 h;
    /** The close guard, set by the creator. */
    public o7.b_2 l;
    private final Executor executor;
    private volatile boolean closed;

    public TranslatorImpl(f_2 options, Object modelStore, TranslateJni jni, c_2 logger, Executor executor, Object cleaner) {
        this.e = options;
        this.f = () -> modelStore;
        this.g = () -> jni;
        this.h = logger;
        this.executor = executor;
    }

    @Override
    public Task<Void> y0(b_2 conditions) {
        return Tasks.call(executor, () -> {
            TranslateJni jni = (TranslateJni) g.get();
            if (!jni.hasModel()) throw new Exception("Translation model unavailable for " + e.a);
            return null;
        });
    }

    @Override
    public Task<String> t0(String text) {
        if (closed) return Tasks.forException(new IllegalStateException("Translator has been closed"));
        return Tasks.call(executor, () -> ((TranslateJni) g.get()).translate(text));
    }

    public void close() {
        closed = true;
        ((TranslateJni) g.get()).b.decrementAndGet();
    }

    /** The factory of translators: the parts each translator is built from. */
    public static class a_2 {
        public final r7.a_2 a = new r7.a_2();
        public final Engines b = new Engines();
        public final LogSettings c = new LogSettings();
        public final UpdateChecks d = new UpdateChecks();
        public final ExecutorSource e = new ExecutorSource();
        public final Object f = new Object();
        public final CloseRegistry g = new CloseRegistry();

        public static class Engines {
            public Object f(f_2 options) {
                return new TranslateJni(options.a, options.b);
            }
        }

        public static class LogSettings {
            public final String a = "translate";
            public final String b = "on-device";
        }

        public static class UpdateChecks {
            public final com.google.android.gms.internal.mlkit_translate.hb.Cache a = new com.google.android.gms.internal.mlkit_translate.hb.Cache();
        }

        public static class ExecutorSource {
            private static final Executor EXECUTOR = java.util.concurrent.Executors.newSingleThreadExecutor();
            public final Supplier<Object> a = () -> EXECUTOR;
        }

        public static class CloseRegistry {
            public final java.util.List<Object> a = new java.util.ArrayList<>();
        }
    }
}
