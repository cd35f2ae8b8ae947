/*
 * Holds built components and hands out the one registered for a type.
 */
package components

interface ComponentContainer {
    fun <T> get(type: Class<T>): T
}
