/*
 * Sealed root for store states, so its subclasses must share this package and module.
 */
package app.datastore

sealed class AbstractStore<T>
