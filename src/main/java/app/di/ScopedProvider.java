/*
 * Wraps a Provider so that the wrapped one is called at most once, and every later get returns
 * that same cached value. Each ScopedProvider therefore acts as a singleton holder. get reads the
 * volatile instance without locking on the fast path and enters the synchronized block only while
 * the sentinel is still stored.
 */
package app.di;

import javax.inject.Provider;

public final class ScopedProvider<T> implements Provider<T> {
    /**
     * Sentinel distinct from every real result, so even a null returned by the wrapped provider
     * gets cached.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance = UNINITIALIZED;
    public volatile Provider<T> provider;

    public ScopedProvider(Provider<T> provider) {
        this.provider = provider;
    }

    // Fails if a recursive call already stored a different instance.
    public static Object checkRecursiveResult(Object currentInstance, Object newInstance) {
        if (currentInstance != UNINITIALIZED && currentInstance != newInstance) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + newInstance + ". This is likely due to a circular dependency.");
        }
        return newInstance;
    }

    @Override // javax.inject.Provider
    public T get() {
        Object result = this.instance;
        Object uninitialized = UNINITIALIZED;
        if (result == uninitialized) {
            // Double-checked locking: the wrapped provider is asked at most once.
            synchronized (this) {
                result = this.instance;
                if (result == uninitialized) {
                    Object value = this.provider.get();
                    // If the wrapped provider called back into this get on the same thread,
                    // instance may already hold a value, and a different value makes this throw.
                    checkRecursiveResult(this.instance, value);
                    this.instance = value;
                    // Drops the reference to the wrapped provider once its single result is
                    // stored.
                    this.provider = null;
                    result = value;
                }
            }
        }
        return (T) result;
    }
}
