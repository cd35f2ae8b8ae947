/*
 * Internal contract for replacing the whole value, initializing data and validating a candidate
 * value.
 */
package app.datastore

internal interface StoreOperations<T : Any> {
  suspend fun updateData(value: T): T
  suspend fun initializeData()
  suspend fun isValidData(value: T): Boolean
}
