/*
 * Keyed cache contract: inToCache stores a value under a key, and clear takes a key and returns a
 * V.
 */
package unnamed;

public interface KeyedCache<K1, V> {

    boolean inToCache(K1 key, V value);

    V clear(K1 key);

}
