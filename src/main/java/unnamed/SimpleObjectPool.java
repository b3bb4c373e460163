/*
 * Fixed-capacity stack of reusable objects: release pushes, acquire pops the most recently
 * released, so slots below poolSize hold the pooled objects and the rest are null.
 */
package unnamed;

/** A pool holding up to a fixed number of objects; not thread-safe. */
public class SimpleObjectPool<T> implements ObjectPool3<T> {
    private final Object[] pool;
    private int poolSize;

    public SimpleObjectPool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        pool = new Object[maxPoolSize];
    }

    @Override
    @SuppressWarnings("unchecked")
    public T acquire() {
        if (poolSize > 0) {
            int last = poolSize - 1;
            T instance = (T) pool[last];
            pool[last] = null;
            poolSize--;
            return instance;
        }
        return null;
    }

    @Override
    public boolean release(T instance) {
        // Identity scan rejects an object already pooled.
        for (int i = 0; i < poolSize; i++) {
            if (pool[i] == instance) {
                throw new IllegalStateException("Already in the pool!");
            }
        }
        if (poolSize < pool.length) {
            pool[poolSize] = instance;
            poolSize++;
            return true;
        }
        // Full pool: the instance is not kept, e.g. a third release into a pool of size 2 returns
        // false.
        return false;
    }
}
