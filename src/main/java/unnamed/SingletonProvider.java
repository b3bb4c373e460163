/*
 * Wraps a Provider so that, after one successful get, the result is cached and returned, using
 * double-checked locking on volatile fields.
 */
package unnamed;

import javax.inject.Provider;

public final class SingletonProvider implements Provider {
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance = UNINITIALIZED;
    public volatile Provider provider;

    public SingletonProvider(Provider provider) {
        this.provider = provider;
    }

    /**
     * Returns an existing SingletonProvider unchanged so a provider is not wrapped twice.
     */
    public static <P extends Provider<T>, T> Provider<T> create(P provider) {
        NullChecks.checkNotNull(provider);
        if (provider instanceof SingletonProvider) {
            return provider;
        }
        return new SingletonProvider(provider);
    }

    @Override
    public Object get() {
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = this.instance;
                if (result == UNINITIALIZED) {
                    result = this.provider.get();
                    // If the delegate re-entered get on this thread and stored a value, that value
                    // must equal this result; otherwise checkReentrant throws.
                    checkReentrant(this.instance, result);
                    this.instance = result;
                    // Drops the delegate once the result is cached so it is no longer held.
                    this.provider = null;
                }
            }
        }
        return result;
    }

    public static Object checkReentrant(Object result, Object obj) {
        if (result == UNINITIALIZED || result == obj) {
            return obj;
        }
        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + result + " & " + obj + ". This is likely due to a circular dependency.");
    }
}
