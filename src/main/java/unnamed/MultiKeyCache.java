/*
 * Size-limited cache keyed by a value plus a width and height, with pooled key objects so a lookup
 * does not allocate. get borrows a key, queries and returns it to the pool at once; put hands its
 * key to the cache, which returns it to the pool in entryRemoved.
 */
package unnamed;

import java.util.Queue;

public class MultiKeyCache<A, B> {
  public final SizeLimitedCache<CacheKey2<A>, B> cache;

  public MultiKeyCache(long size) {
    cache = new SizeLimitedCache<CacheKey2<A>, B>(size) {
      // Keys stored by put reach the pool only through this hook.
      @Override public void entryRemoved(CacheKey2<A> key, B oldValue) {
        key.recycle();
      }
    };
  }

  public B get(A a, int width, int height) {
    CacheKey2<A> key = CacheKey2.obtain(a, width, height);
    B result = cache.get(key);
    key.recycle();
    return result;
  }

  public void put(A a, int width, int height, B b) {
    CacheKey2<A> key = CacheKey2.obtain(a, width, height);
    cache.put(key, b);
  }

  public static final class CacheKey2<A> {
    /**
     * One queue serves every key type, so each access locks the queue itself.
     */
    public static final Queue<CacheKey2<?>> pool = Utils2.createQueue(0);

    public int width;
    public int height;
    public A key;

    public static <A> CacheKey2<A> obtain(A key, int width, int height) {
      CacheKey2<?> cacheKey;
      synchronized (pool) {
        cacheKey = pool.poll();
      }
      // An empty pool falls back to a fresh key.
      if (cacheKey == null) {
        cacheKey = new CacheKey2<>();
      }
      ((CacheKey2<A>) cacheKey).init(key, width, height);
      return (CacheKey2<A>) cacheKey;
    }

    public final void init(A key, int width, int height) {
      this.key = key;
      this.width = width;
      this.height = height;
    }

    public void recycle() {
      synchronized (pool) {
        pool.offer(this);
      }
    }

    @Override public boolean equals(Object o) {
      if (o instanceof CacheKey2) {
        CacheKey2<?> other = (CacheKey2<?>) o;
        return width == other.width && height == other.height && key.equals(other.key);
      }
      return false;
    }

    /**
     * Mixes height, width and the value hash; equals compares the same three fields, so equal keys
     * hash alike.
     */
    @Override public int hashCode() {
      int result = height;
      result = 31 * result + width;
      result = 31 * result + key.hashCode();
      return result;
    }
  }
}
