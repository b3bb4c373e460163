package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides factory methods for creating commonly used pools.
 */
public final class Pools {
  /**
   * One shared instance serves every type, since reset never touches its argument. This is what
   * makes the cast in emptyResetter hold.
   */
  public static final Resetter<Object> EMPTY_RESETTER =
      new Resetter<Object>() {
        @Override
        public void reset(Object object) {
          // Do nothing.
        }
      };

  /**
   * Interface for automatic resetting of objects before re-use.
   *
   * @param <T>
   *          The type of object being reset.
   */
  public interface Resetter<T> {
    /**
     * Optionally reset the given object before returning it to its pool.
     */
    void reset(T object);
  }

  /**
   * Creates new objects when the pool is empty.
   */
  public interface Factory<T> {
    T create();
  }

  /**
   * An interface required for tracking that objects aren't pooled more than
   * once.
   */
  public interface Poolable {
    /**
     * Returns the instace of {@link ReleaseFlag} used to track whether or not
     * this instance is currently in a pool.
     */
     ReleaseFlag getReleaseFlag();
  }

  /**
   * This class adds no locking of its own. Any thread safety comes from the wrapped pool.
   */
  public static final class SynchronizedPool<T> implements ObjectPool3<T> {
    public final Resetter<T> resetter;
    public final ObjectPool3<T> pool;
    public final Factory<T> factory;

    public SynchronizedPool(ObjectPool3<T> pool, Factory<T> factory,
        Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      // A null from the wrapped pool means it is empty, so the factory makes a new object.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // The flag is cleared on every acquire, for new and reused objects alike.
      if (result instanceof Poolable)
        ((Poolable) result).getReleaseFlag().setReleased(false);
      return result;
    }

    @Override
    public boolean release(T instance) {
      // The object is flagged and reset before the pool accepts it. So even when release returns
      // false, the object is already marked released.
      if (instance instanceof Poolable)
        ((Poolable) instance).getReleaseFlag().setReleased(true);
      resetter.reset(instance);
      return pool.release(instance);
    }
  }

  /**
   * Wraps the given pool so that {@link Poolable} objects are flagged as
   * released or acquired.
   */
  public static <T extends Poolable> ObjectPool3<T> threadSafe(
      ObjectPool3<T> pool, Factory<T> factory) {
    return createPool(pool, factory, Pools.<T> emptyResetter());
  }

  /**
   * Returns a {@link ObjectPool3} of the given size that flags
   * {@link Poolable} objects as released or acquired.
   */
  public static <T extends Poolable> ObjectPool3<T> threadSafeBounded(
      int size, Factory<T> factory) {
    return threadSafe(new BoundedPool<T>(size), factory);
  }

  /**
   * Returns a {@link List} {@link ObjectPool3} with a max
   * pool size of 20 that clears all inserted {@link List}s before re-use.
   */
  public static <T> ObjectPool3<List<T>> threadSafeList() {
    // The default bound is 20 lists.
    return threadSafeList(20);
  }

  /**
   * Returns a {@link List} {@link ObjectPool3} of
   * the given size that clears all inserted {@link List}s before re-use.
   */
  public static <T> ObjectPool3<List<T>> threadSafeList(int size) {
    return createPool(new BoundedPool<List<T>>(size),
        new Factory<List<T>>() {
          @Override
          public List<T> create() {
            return new ArrayList<T>();
          }
        }, new Resetter<List<T>>() {
          @Override
          public void reset(List<T> object) {
            // Lists are emptied on release, so reused lists come back empty.
            object.clear();
          }
        });
  }

  public static <T> ObjectPool3<T> createPool(ObjectPool3<T> pool,
      Factory<T> factory, Resetter<T> resetter) {
    return new SynchronizedPool<T>(pool, factory, resetter);
  }

  @SuppressWarnings("unchecked")
  public static <T> Resetter<T> emptyResetter() {
    return (Resetter<T>) EMPTY_RESETTER;
  }
}
