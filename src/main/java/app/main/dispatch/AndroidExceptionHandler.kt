/*
 * Coroutine exception handler that acts only on API 26 and 27, passing the exception and the
 * current thread to the handler returned by Thread's getUncaughtExceptionPreHandler.
 */
package app.main.dispatch

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class AndroidExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    /**
     * Starts as this, meaning not yet looked up; afterwards it caches the Method or null, so a
     * failed lookup is never retried.
     */
    @Volatile
    private var _preHandler: Any? = this

    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        // Forwards the exception to the platform's uncaught exception pre-handler on API 26-27.
        if (Build.VERSION.SDK_INT !in 26..27) {
            return
        }
        val preHandler = when (val value = _preHandler) {
            this -> getUncaughtExceptionPreHandler().also { _preHandler = it }
            else -> value
        }
        // A missing method, or a result that is not an UncaughtExceptionHandler, matches no
        // branch, so nothing is called.
        when (val result = (preHandler as? Method)?.invoke(null)) {
            is Thread.UncaughtExceptionHandler ->
                result.uncaughtException(Thread.currentThread(), exception)
        }
    }

    private fun getUncaughtExceptionPreHandler(): Method? =
        try {
            Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                .takeIf { Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers) }
        } catch (ignored: Throwable) {
            null
        }
}
