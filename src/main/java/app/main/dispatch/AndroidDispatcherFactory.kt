/*
 * Builds the coroutine Main dispatcher as a HandlerContext over an async Handler on the main
 * looper, and fails with an error when that looper is absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package app.main.dispatch

import android.os.Looper
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.internal.MainDispatcherFactory

internal class AndroidDispatcherFactory : MainDispatcherFactory {

    override fun createDispatcher(allFactories: List<MainDispatcherFactory>): MainCoroutineDispatcher =
            HandlerContext(
                AndroidHandlers.createHandler(
                    Looper.getMainLooper()
                        ?: error("The main looper is not available"),
                    true,
                ),
            )

    override fun hintOnError(): String = "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used"

    /**
     * Equals 1073741823; kotlinx.coroutines uses the factory with the highest loadPriority.
     */
    override val loadPriority: Int
        get() = Int.MAX_VALUE / 2
}
