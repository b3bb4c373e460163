package unnamed;

/** A {@link SimpleObjectPool} whose acquire and release are synchronized, for use across threads. */
public class BoundedPool<T> extends SimpleObjectPool<T> {
    private final Object lock = new Object();

    public BoundedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public T acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public boolean release(T instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }
}
