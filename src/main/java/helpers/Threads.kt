/*
 * Tells whether the caller runs on the main thread.
 */
package helpers

import android.os.Looper

fun isOnMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
