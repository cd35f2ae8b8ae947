/*
 * The Preferences built by toMutablePreferences: a view over the map it is given, read by key name;
 * frozen tells whether it started read-only.
 */
package prefs

class MutablePreferences(
    private val preferencesMap: MutableMap<Key<*>, Any>,
    val frozen: Boolean
) : Preferences() {

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? = preferencesMap[key] as T?

    override fun asMap(): Map<Key<*>, Any> = preferencesMap.toMap()
}
