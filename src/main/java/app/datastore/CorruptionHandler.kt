/*
 * Declares a suspending hook that turns a CorruptionException into a replacement T value.
 */
package app.datastore

import androidx.datastore.core.CorruptionException

interface CorruptionHandler<T> {
  suspend fun handleCorruption(ex: CorruptionException): T
}
