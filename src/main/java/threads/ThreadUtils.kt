/*
 * Tells whether the calling thread is the main (UI) thread.
 */
package threads

import android.os.Looper

object ThreadUtils {
    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
}
