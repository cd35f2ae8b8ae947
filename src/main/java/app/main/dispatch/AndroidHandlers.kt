/*
 * Creates Handlers for a Looper, reaching async ones through reflection, and builds a main-thread
 * HandlerContext once when the object initializes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.main.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerContext

internal object AndroidHandlers {
    @Volatile
    private var choreographer: Choreographer? = null

    fun createHandler(looper: Looper, async: Boolean): Handler = if (async) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and up, calls the static Handler.createAsync through reflection.
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
        } else {
            try {
                // Below API 28, tries the hidden constructor, whose final true argument requests
                // async messages.
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.java
                ).newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
                // Hidden constructor absent, fall back to a plain handler.
                Handler(looper)
            }
        }
    } else {
        Handler(looper)
    }

    /**
     * runCatching turns any exception thrown while building into null.
     */
    val mainDispatcher = kotlin.runCatching {
        HandlerContext(createHandler(Looper.getMainLooper(), true))
    }.getOrNull()
}
