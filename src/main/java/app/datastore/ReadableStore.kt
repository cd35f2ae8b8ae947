/*
 * Read side of a store that also allows read-modify-write updates through a suspending transform.
 */
package app.datastore

import kotlinx.coroutines.flow.Flow

interface ReadableStore<T : Any> {
  /**
   * The [Flow] of the current data in the store.
   */
  val data: Flow<T>

  /**
   * Updates the data by applying [transform] to the current value.
   */
  suspend fun updateData(transform: suspend (T) -> T): T
}
