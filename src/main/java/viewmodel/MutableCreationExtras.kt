/*
 * Copies another CreationExtras' entries into the inherited map at construction, then lets entries
 * be added or replaced by key. get reads them back by casting the stored value to the key's type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * A mutable [CreationExtras] whose key-values can be added through [set].
 *
 * @param initialExtras extras to initialize the `MutableCreationExtras` with.
 */
public class MutableCreationExtras(
    initialExtras: CreationExtras,
) : CreationExtras() {
    /**
     * Creates a [MutableCreationExtras] holding the key-values of [CreationExtras.Empty].
     */
    public constructor() : this(CreationExtras.Empty)

    init {
        map.putAll(initialExtras.map)
    }

    /**
     * The cast relies on set tying each value's type to its key's type parameter.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? = map[key] as T?

    /**
     * Associates the specified [value] with the specified [key] in the [map].
     *
     * If the map previously contained a mapping for the key, the old value is replaced by
     * the specified value.
     *
     * @param key object for which the [value] is to be associated
     * @param value creation data that you want to associate with the [key]
     *
     * @see get
     */
    public operator fun <T> set(key: Key<T>, value: T) {
        map[key] = value
    }
}
