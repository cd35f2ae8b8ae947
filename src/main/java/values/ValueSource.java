/*
 * Gives one value to the component container that asks for it.
 */
package values;

import components.ComponentContainer;

public interface ValueSource<T> {
    T getValue(ComponentContainer owner);
}
