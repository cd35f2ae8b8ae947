/*
 * Pairs a value with a hash taken earlier; verifyImmutable throws IllegalStateException once the
 * value's current hashCode differs.
 */
package app.datastore

class ImmutableValue<T>(val value: T, val valueHash: Int) : AbstractStore<T>() {

  fun verifyImmutable() {
    if (value.hashCode() != valueHash) {
      throw IllegalStateException(
        "Data in DataStore was mutated but DataStore is only compatible with Immutable types."
      )
    }
  }
}
