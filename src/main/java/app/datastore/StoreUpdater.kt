/*
 * Update-only view with the same transform-based updateData as ReadableStore, but without the data
 * flow.
 */
package app.datastore

interface StoreUpdater<T : Any> {
  suspend fun updateData(transform: suspend (T) -> T): T
}
