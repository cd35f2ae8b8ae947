/*
 * Looks up Throwable.addSuppressed by reflection once, when the nested holder object is first
 * used, and calls it if it was found; otherwise addSuppressed does nothing. The class is open, so
 * subclasses can override both suppression and the Random factory.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package suppression

import java.lang.reflect.Method
import kotlin.random.Random
import kotlin.random.FallbackThreadLocalRandom as DefaultRandom

/**
 * Adds suppressed exceptions through reflection, so the call is skipped where
 * `Throwable.addSuppressed` is not available.
 */
internal open class ThrowableSuppressor {

    open fun addSuppressed(exception: Throwable, suppressed: Throwable) {
        val addSuppressed = AddSuppressedHolder.addSuppressedMethod ?: return
        addSuppressed.invoke(exception, suppressed)
    }

    open fun newRandom(): Random = DefaultRandom()

    private object AddSuppressedHolder {
        val addSuppressedMethod: Method?

        init {
            // Class.methods lists only public members, including inherited ones.
            val methods = Throwable::class.java.methods

            addSuppressedMethod = methods.firstOrNull {
                it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
            }

            methods.firstOrNull { it.name == "getSuppressed" }
        }
    }
}
