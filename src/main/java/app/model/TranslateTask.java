/*
 * One class plays four roles picked by kind, with first and second holding that role's objects.
 * Kind 0 acts as a pair value, and kind 1 starts with an AtomicReference and an o.a_2. Kind 2
 * detaches a completion source from its owner in a, and kind 3 in b joins the model-load tasks of
 * a translator's languages into one task. Each method casts the fields to its own role's types, so
 * calling it on another kind fails.
 */
package app.model;

import a5.k_2;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.internal.mlkit_translate.rb;
import com.google.android.gms.internal.mlkit_translate.vb;
import com.google.android.gms.internal.mlkit_translate.zzaa;
import com.google.android.gms.internal.mlkit_translate.zzv;
import com.google.mlkit.nl.translate.internal.TranslatorImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import r1.r_2;

import r7.n_2;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public class TranslateTask implements OnCompleteListener, Continuation {
    // Selects which role this instance plays in the methods below.
    public final int kind;
    /**
     * By kind this is the pair's first value, the AtomicReference, the completion source or the
     * translator; kind 0 leaves it null until it is set from outside.
     */
    public Object first;
    public Object second;

    /**
     * Only 1 fills the fields here; any other value, 0 included, leaves both null.
     */
    public TranslateTask(int i) {
        kind = i;
        if (i != 1) return;
        first = new AtomicReference<>();
        second = new androidx.collection.ArrayMap<>();
    }

    public TranslateTask(k_2 owner, TaskCompletionSource completionSource) {
        kind = 2;
        second = owner;
        first = completionSource;
    }

    /**
     * Kind 2 only: removes the completion source given at construction from the owner's b.
     */
    @Override
    public void onComplete(Task task) {
        ((k_2) second).b.remove((TaskCompletionSource) first);
    }

    @Override
    public Object then(Task task) {
        TranslatorImpl translatorImpl = (TranslatorImpl) first;
        n7.b_2 remoteModelManager = (n7.b_2) second;
        Preconditions.checkHandlerThread(com.google.mlkit.common.sdkinternal.a_2.a().a);
        rb rbVar = zzv.zzg();
        q7.f_2 tr = translatorImpl.e;
        String sourceLanguageCode = tr.a;
        final String targetLanguageCode = tr.b;
        zzaa languageCodes;
        // English is never added to the list: source de with target en yields only de, de with fr
        // yields both, and equal codes take zzaa.zzj instead.
        if (!sourceLanguageCode.equals(targetLanguageCode)) {
            vb builder = new vb();
            if (!sourceLanguageCode.equals("en")) {
                builder.a(sourceLanguageCode);
            }
            if (!targetLanguageCode.equals("en")) {
                builder.a(targetLanguageCode);
            }
            languageCodes = builder.c();
        } else {
            languageCodes = zzaa.zzj();
        }
        Iterator iterator = languageCodes.zzd_2();
        String languageCode;
        q7.d_2 predictionTuple;
        while (iterator.hasNext()) {
            languageCode = (String) iterator.next();
            predictionTuple = new q7.d_2(languageCode);
            r7.a_2 translateModelStore = (r7.a_2) translatorImpl.f.get();
            String key = q7.d_2.c(r7.c_2.b(predictionTuple.e));
            r7.b_2 translateModelLoader;
            // Check and insert run under the map's lock, so two concurrent calls cannot create two
            // loaders for the same key.
            synchronized (translateModelStore.c) {
                if (!translateModelStore.c.containsKey(key)) {
                    n_2 translateRemoteModel =
                            translateModelStore.a.a(predictionTuple);
                    translateModelLoader =
                            new r7.b_2(translateRemoteModel, translateModelStore.b);
                    translateModelStore.c.put(key, translateModelLoader);
                } else {
                    translateModelLoader =
                            (r7.b_2) translateModelStore.c.get(key);
                }
            }
            Preconditions.checkHandlerThread(com.google.mlkit.common.sdkinternal.a_2.a().a);
            // A null c means this loader was never started, so a check, download and load chain is
            // built once. The delay is downloadTimeout seconds in milliseconds, so 2.5 posts after
            // 2500.
            if (translateModelLoader.c == null) {
                r7.b_2.d.b("TranslateModelLoader", "Initial loading, check for model updates.");
                final CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();
                final TaskCompletionSource checkDownloadSource = new TaskCompletionSource<>(cancellationTokenSource.getToken());
                double downloadTimeout = translateModelLoader.b.a;
                com.google.mlkit.common.sdkinternal.a_2.a().a.postDelayed(() -> checkDownloadSource.trySetResult(null), (long) (downloadTimeout * 1000.0));
                Task checkDownloadTask = checkDownloadSource.getTask();
                Executor downloadExecutor = com.google.android.gms.internal.mlkit_translate.b_2.i();
                androidx.appcompat.widget.h_2 downloadContinuation =
                        new androidx.appcompat.widget.h_2(translateModelLoader, remoteModelManager, 5);
                Task downloadTask = checkDownloadTask.continueWithTask(downloadExecutor, downloadContinuation);
                Executor loadExecutor = com.google.android.gms.internal.mlkit_translate.b_2.i();
                q.d_2 loadContinuation = new q.d_2(translateModelLoader);
                Task loadTask = downloadTask.continueWith(loadExecutor, loadContinuation);
                // Storing the last stage in c makes later calls for this key skip the chain and
                // share the same pending or finished load.
                translateModelLoader.c = loadTask;
            }
            rbVar.a(translateModelLoader.c.continueWithTask(com.google.android.gms.internal.mlkit_translate.b_2.i(), new r_2(translateModelLoader)));
        }
        Collection collection = rbVar.c();
        if (collection != null && !collection.isEmpty()) {
            // Every task is null-checked before any is wired up, so one null aborts with that
            // message.
            for (Task f : (Collection<Task>) collection) {
                Objects.requireNonNull(f, "null tasks are not accepted");
            }
            // One task that completes when every load task has.
            Task combined = Tasks.whenAll((Collection<Task<?>>) collection);
            return combined;
        } else {
            // With nothing to wait on, the method returns at once without building a combined
            // task.
            return Tasks.forResult(null);
        }
    }

    /**
     * Kind 0 compares against a j0.d_2, not another TranslateTask, matching a to first and b to
     * second, where null equals only null; other kinds use identity.
     */
    @Override
    public boolean equals(Object obj) {
        switch (kind) {
            case 0:
                if (!(obj instanceof androidx.core.util.Pair)) {
                    return false;
                }
                androidx.core.util.Pair other = (androidx.core.util.Pair) obj;
                return (other.first == first || (other.first != null && other.first.equals(first)))
                        && (other.second == second || (other.second != null && other.second.equals(second)));

            default:
                return super.equals(obj);
        }
    }

    /**
     * Returns the XOR of the two hashes with nulls as 0, so swapped values hash alike; first null
     * and second x gives x's hash.
     */
    @Override
    public int hashCode() {
        switch (kind) {
            case 0:
                return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());

            default:
                return super.hashCode();
        }
    }


    /**
     * For example, x and 3 give Pair{x 3}.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return "Pair{" + first + " " + second + "}";

            default:
                return super.toString();
        }
    }


    public TranslateTask(TranslatorImpl translatorImpl, n7.b_2 remoteModelManager) {
            kind = 3;
            first = translatorImpl;
            second = remoteModelManager;
    }
}
