/*
 * A generic keyed cache contract whose operations include lock and unlock, capacity changes and a
 * locked put.
 */
package unnamed;

public interface LockableCache<K, T> {
    T get(K k);

    T getAndRemove(K k);

    boolean replace(K k, T t);

    void put(K k, T t);

    void remove(K k);

    void removeAll(Iterable<K> iterable);

    void clear();

    void lock();

    void unlock();

    void setCapacity(int i);

    void putLocked(K k, T t);
}
