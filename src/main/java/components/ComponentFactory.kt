/*
 * Builds one component from the container that holds the components it depends on.
 */
package components

interface ComponentFactory {
    fun create(container: ComponentContainer): Any
}
