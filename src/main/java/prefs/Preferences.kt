/*
 * Abstract typed key-value store: subclasses supply lookup and a whole-map view, and keys match by
 * name alone.
 */
package prefs

/**
 * A typed key-value store. See [toMutablePreferences] for obtaining a
 * [MutablePreferences] copy of the current contents.
 */
abstract class Preferences {
  /**
   * Typed lookup key. Two keys with the same [name] compare equal regardless
   * of [T].
   */
  class Key<T>(val name: String) {
    /**
     * The type parameter plays no part, so Key<Int>("a") and Key<String>("a") address the same
     * entry.
     */
    override fun equals(other: Any?): Boolean = other is Key<*> && name == other.name
    override fun hashCode(): Int = name.hashCode()
    override fun toString(): String = name
  }

  class TypeMarker<T>

  abstract fun <T> get(key: Key<T>): T?

  abstract fun asMap(): Map<Key<*>, Any>

  /**
   * Builds from a fresh mutable map of the asMap() entries.
   */
  fun toMutablePreferences(): Preferences = MutablePreferences(asMap().toMutableMap(), true)
}
