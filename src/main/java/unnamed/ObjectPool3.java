package unnamed;

/** A pool of reusable objects. */
public interface ObjectPool3<T> {
    /** A pooled object, or null when the pool is empty. */
    T acquire();

    /** Puts the object back; false when the pool is full and the object was not kept. */
    boolean release(T instance);
}
