/*
 * Generic key-value store contract with put, get, remove, clear and key listing.
 */
package unnamed;

import java.util.Collection;

public interface KeyValueStore2<K, V> {
    boolean put(K key, V value);
    void clear();
    void remove(K key);
    V get(K key);
    Collection<K> keys();
}
