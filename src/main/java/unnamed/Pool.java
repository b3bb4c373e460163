package unnamed;

/**
 * release reports through its boolean result whether the instance was taken back.
 */
public interface Pool<T> {
    /**
     * Takes an instance from the pool.
     */
    T acquire();

    /**
     * Returns an instance to the pool.
     *
     * @param instance instance to release to the pool.
     */
    boolean release(T instance);
}
