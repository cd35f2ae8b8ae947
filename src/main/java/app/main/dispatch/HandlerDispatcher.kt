/*
 * Abstract main dispatcher that also implements Delay; its invokeOnTimeout only delegates to the
 * inherited Delay default and adds no handler-specific timeout.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package app.main.dispatch

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.MainCoroutineDispatcher

internal abstract class HandlerDispatcher : MainCoroutineDispatcher(), Delay {
    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        return super.invokeOnTimeout(timeMillis, block, context)
    }
}
