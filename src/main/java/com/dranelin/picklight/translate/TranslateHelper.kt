/*
 * Wraps an on-device ML Kit translator from a given source language to English. init builds the
 * translator and launches a job that calls y0 and sets modelReady from whichever callback fires;
 * on success it also stores translation availability. translateText waits briefly for that job,
 * then translates with t0 or reports failure. Without init, every call reports the model as not
 * ready.
 */
package com.dranelin.picklight.translate

import androidx.appcompat.widget.h_2
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.AppContextHolder
import com.google.android.gms.internal.mlkit_common.y9
import com.google.android.gms.internal.mlkit_translate.e7_2
import com.google.android.gms.internal.mlkit_translate.ha
import com.google.android.gms.internal.mlkit_translate.hb
import com.google.android.gms.internal.mlkit_translate.jb
import com.google.android.gms.internal.mlkit_translate.l9_2
import com.google.android.gms.internal.mlkit_translate.z8_2
import com.google.android.gms.internal.mlkit_translate.zzle
import com.google.mlkit.nl.translate.internal.TranslateJni
import com.google.mlkit.nl.translate.internal.TranslatorImpl
import com.tencent.bugly.crashreport.CrashReport
import prefs.PreferenceStores
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.Date
import java.util.concurrent.Executor
import q7.e_2
import q7.f_2
import com.google.android.gms.tasks.TaskCompletionSource

class TranslateHelper(private val scope: CoroutineScope) {
    /**
     * Null until init finishes its setup. While it is null, both the y0 and t0 chains fall through
     * to their elvis branches.
     */
    private var translator: e_2? = null

    /**
     * Volatile because the callbacks inside initJob write it and translateText reads it from other
     * coroutines.
     */
    @Volatile
    var modelReady: Boolean = false

    /**
     * translateText joins this job. While it is null, the join is skipped at once.
     */
    private var initJob: Job? = null

    companion object {
        val useTranslateKey = booleanPreferencesKey("use_translate")
    }

    fun init(sourceLanguage: String) {
        // The target is fixed to "en". sourceLanguage goes into both these options and the logging
        // options below.
        val options = f_2(sourceLanguage, "en", null)

        // Builds the on-device translator client from the ML Kit components
        val factory = o7.e_2.c().a(TranslatorImpl.a_2::class.java)
        val settings = factory.c
        val optionsBuilder = h_2()
        optionsBuilder.f = sourceLanguage
        optionsBuilder.g = "en"
        val logOptions = l9_2(optionsBuilder)
        val logger = i2.c_2(settings.a, settings.b, logOptions, 4)
        val jni = factory.b.f(options) as TranslateJni
        val executor = factory.e.a.get() as Executor
        val impl = TranslatorImpl(options, factory.a, jni, logger, executor, factory.f)
        val closeAction = a5.a0_2(impl, 3)
        impl.l = o7.b_2(impl, 1, factory.g.a, closeAction, y9.c())
        (impl.g.get() as TranslateJni).b.incrementAndGet()

        // Logs the translator creation event
        val implLogger = impl.h
        val event = z8_2()
        event.b = implLogger.h as l9_2
        event.a = e7_2(i2.c_2(2))
        implLogger.c(event, zzle.ON_DEVICE_TRANSLATOR_CREATE)

        val cache = factory.d.a
        val now = Date(System.currentTimeMillis())
        val timer = ha()
        timer.c()
        val completionSource = TaskCompletionSource<Any?>()
        cache.b.execute(hb(cache, now, jb.l, timer, completionSource))
        completionSource.task.continueWith(cache.b, b0.b_2(cache))
        // Assigned only after every setup step above has run.
        translator = impl

        // Runs asynchronously, so init returns before modelReady is known.
        initJob = scope.launch {
            val conditions = n7.b_2(false, false)
            // The first complete wins and later ones are ignored. If the translator or the y0
            // result is null, the elvis branch completes it with false.
            val deferred = CompletableDeferred<Boolean>()
            translator?.y0(conditions)
                ?.addOnSuccessListener {
                    modelReady = true
                    deferred.complete(true)
                }
                ?.addOnFailureListener {
                    modelReady = false
                    deferred.complete(false)
                }
                ?: deferred.complete(false)
            // Suspends until a result arrives. Until then initJob stays active, and that is what
            // translateText's join waits on.
            deferred.await()
            // Only a true result is written. A false result leaves any earlier stored value as it
            // is.
            if (modelReady) {
                PreferenceStores.dataStore(AppContextHolder.app).edit {
                    it[PreferenceStores.TRANSLATION_AVAILABLE] = true
                    CrashReport.putUserData(AppContextHolder.app, "translation_available", "true")
                }
            }
        }
    }

    /**
     * The suspending form. An empty successful translation falls back to the input text. Failures
     * return their message, such as "model not ready", paired with false.
     */
    suspend fun translateText(input: String): Pair<String, Boolean> {
        val deferred = CompletableDeferred<Pair<String, Boolean>>()
        translateText(input) { text, success ->
            deferred.complete(
                Pair(
                    text.ifEmpty { input }, success
                )
            )
        }
        return deferred.await()
    }

    suspend fun translateText(input: String, callback: (String, Boolean) -> Unit) {
        // Waits up to three seconds for the model download started in init
        withTimeoutOrNull(3000) {
            initJob?.join()
        }
        if (!modelReady) {
            callback("model not ready", false)
            return
        }
        // The e callback passes the text with true. The c callback passes the exception message,
        // or an empty string, with false. A null chain reports "internal error".
        translator?.t0(input)
            ?.addOnSuccessListener { callback(it, true) }
            ?.addOnFailureListener { callback(it.message.orEmpty(), false) }
            ?: callback("internal error", false)
    }
}
