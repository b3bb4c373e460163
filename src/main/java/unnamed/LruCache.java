/*
 * Keeps a size-bounded map and evicts the least recently accessed entries once currentSize exceeds
 * maxSize. By default sizeOf counts each value as 1, so maxSize limits the number of entries
 * unless a subclass overrides it. entryRemoved is the hook called on eviction, rejection or
 * replacement.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<K, V> {
    /**
     * Access order is true, so get and put move an entry to the tail, and iteration starts at the
     * least recently used entry.
     */
    public final Map<K, V> map = new LinkedHashMap<>(100, 0.75f, true);
    public long maxSize = 0;
    public long currentSize = 0;

    public LruCache(long maxSize) {
        this.maxSize = maxSize;
    }

    public void evictAll() {
        trimToSize(0);

    }


    public int sizeOf(V value) {
        return 1;
    }

    public final void trimToMaxSize() {
        trimToSize(maxSize);
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public void entryRemoved(K key, V value) {

    }

    public synchronized long getMaxSize() {
        return maxSize;
    }

    public synchronized V put(K key, V value) {
        long valueSizeBytes = sizeOf(value);
        // A value whose size is at least maxSize is never stored and is reported to entryRemoved
        // at once; with maxSize 1 and the default sizeOf, every put is rejected.
        if (valueSizeBytes >= maxSize) {
            entryRemoved(key, value);
            return null;
        }
        if (value != null) {
            currentSize += valueSizeBytes;
        }
        V previous = map.put(key, value);

        if (previous != null) {
            currentSize -= sizeOf(previous);
            if (!previous.equals(value)) {
                entryRemoved(key, previous);
            }
        }
        trimToMaxSize();
        return previous;
    }

    public synchronized V remove(K key) {
        V previous = map.remove(key);
        if (previous != null) {
            currentSize -= sizeOf(previous);
        }
        return previous;
    }

    public synchronized void trimToSize(long maxSize) {
        // Evicts from the head of the map; for example, with maxSize 2, putting a and b, reading
        // a, then putting c evicts b.
        while (currentSize > maxSize) {
            Map.Entry<K, V> toEvict;
            Iterator<Map.Entry<K, V>> iterator = map.entrySet().iterator();
            toEvict = iterator.next();
            V value = toEvict.getValue();
            currentSize -= sizeOf(value);
            K key = toEvict.getKey();
            iterator.remove();
            entryRemoved(key, value);
        }
    }
}
