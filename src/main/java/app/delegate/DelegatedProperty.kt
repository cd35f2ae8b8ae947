/*
 * Describes a read-only property of a receiver type T whose value comes from a delegate; the
 * property can be called like a function on a receiver.
 */
package app.delegate

import kotlin.reflect.KProperty

public interface DelegatedProperty<T, V> : KProperty<V>, (T) -> V {
    /**
     * Returns the delegate of this property for the given object.
     * @param receiver the object for which the delegate is requested.
     * @return the property delegate.
     */
    public fun getDelegate(receiver: T): Any?

    public override val getter: Getter<T, V>

    /**
     * Represents the getter of a delegated property. An instance of this interface is available
     * by calling [getter] on a [DelegatedProperty] instance.
     *
     * @param T the type of the receiver.
     * @param V the type of the property.
     */
    public interface Getter<T, V> : KProperty.Getter<V>, (T) -> V
}
