package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

/**
 * A hash map implemented as two parallel arrays for holding the data.
 * - Because keys and hashes are stored in parallel arrays,
 * we need to do a binary search for most operations
 * and insertion/deletion are expensive operations.
 *
 * So:
 * - This container is well suited toward small datasets
 *   (when the cost of binary searching
 *   and inserting/deleting elements is mostly negligible).
 * - Even better suited toward datasets that change infrequently
 *   (because the data is packed as tightly as possible).
 */

public class IndexedArrayMap<K, V> {

    /**
     * Only arrays with a capacity of BASE_SIZE (4) or BASE_SIZE * 2 (8) are pooled.
     */
    private static final int BASE_SIZE = 4;
    // Arrays created by recycleArrays(int[], Object[], int), to be later reused by allocateArrays(int).
    public static Object[] smallArrayPool, largeArrayPool;
    /**
     * Each pool holds at most 10 array pairs. The pools are shared by all instances and guarded by
     * the class lock.
     */
    public static int smallArrayPoolSize, largeArrayPoolSize;
    // This field contains the keys' hash code at the key's corresponding index
    public int[] hashCodes;
    // This field contains the keys and values at keysAndValues[index << 1] and keysAndValues[(index << 1) + 1]
    public Object[] keysAndValues;
    /**
     * Number of entries. hashCodes[0..count) is sorted ascending, and equal hashes sit next to
     * each other.
     */
    public int count;

    /**
     * An index out of range during the search means the arrays shrank under us, so it is reported
     * as concurrent modification.
     */
    public static int binarySearchHashes(int[] hashCodes, int nbElement, int hash) {
        try {
            return ContainerHelpers.binarySearch(hashCodes, nbElement, hash);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ConcurrentModificationException();
        }
    }

    /**
     * The object array becomes a pool node: slot 0 links to the previous head and slot 1 holds its
     * hash array. Slots 2 to 2*nbHashes-1 are cleared so pooled arrays keep no keys or values
     * alive. For example, nbHashes 3 clears slots 5 down to 2.
     */
    public static void recycleArrays(int[] hashesToRecycle, Object[] objectsToRecycle, int nbHashes) {
        if (hashesToRecycle.length == (2 * BASE_SIZE)) {
            synchronized (IndexedArrayMap.class) {
                // Once the pool is full, the arrays are left to the garbage collector.
                if (largeArrayPoolSize < 10) {
                    objectsToRecycle[0] = largeArrayPool;
                    objectsToRecycle[1] = hashesToRecycle;
                    for (int i = (nbHashes << 1) - 1; i >= 2; i--)
                        objectsToRecycle[i] = null;

                    largeArrayPool = objectsToRecycle;
                    largeArrayPoolSize++;
                }
            }
        } else if (hashesToRecycle.length == BASE_SIZE) {
            synchronized (IndexedArrayMap.class) {
                if (smallArrayPoolSize < 10) {
                    objectsToRecycle[0] = smallArrayPool;
                    objectsToRecycle[1] = hashesToRecycle;
                    for (int i = (nbHashes << 1) - 1; i >= 2; i--)
                        objectsToRecycle[i] = null;

                    smallArrayPool = objectsToRecycle;
                    smallArrayPoolSize++;
                }
            }
        }
    }

    /**
     * This only replaces both arrays. It copies nothing and leaves count unchanged, so callers
     * keep the old arrays to copy from.
     */
    public final void allocateArrays(int nbElement) {
        if (nbElement == (BASE_SIZE * 2)) {
            synchronized (IndexedArrayMap.class) {
                if (largeArrayPool != null) {
                    // Get large arrays from the pool if possible
                    keysAndValues = largeArrayPool;
                    largeArrayPool = (Object[]) keysAndValues[0];
                    hashCodes = (int[]) keysAndValues[1];
                    // The link and hash slots are nulled so the reused array starts out empty.
                    keysAndValues[0] = keysAndValues[1] = null;
                    largeArrayPoolSize--;
                    return;
                }
            }
        } else if (nbElement == BASE_SIZE) {
            synchronized (IndexedArrayMap.class) {
                if (smallArrayPool != null) {
                    // Get small arrays from the pool if possible
                    keysAndValues = smallArrayPool;
                    smallArrayPool = (Object[]) keysAndValues[0];
                    hashCodes = (int[]) keysAndValues[1];
                    keysAndValues[0] = keysAndValues[1] = null;
                    smallArrayPoolSize--;
                    return;
                }
            }
        }

        // Any other size is allocated fresh, with two object slots per entry. For example, 12
        // entries give 24 slots.
        hashCodes = new int[nbElement];
        keysAndValues = new Object[nbElement << 1];
    }

    public IndexedArrayMap() {
        hashCodes = ContainerHelpers.EMPTY_INTS;
        keysAndValues = ContainerHelpers.EMPTY_OBJECTS;
        count = 0;
    }

    /**
     * Create a new indexed map with some reserved capacity.
     * Pre-allocate space to contain that many items.
     * Otherwise, the internal array sizes start to resize from 0.
     */
    public IndexedArrayMap(int initialCapacity) {
        // A capacity of 0 uses the shared empty arrays and allocates nothing.
        if (initialCapacity == 0) {
            hashCodes = ContainerHelpers.EMPTY_INTS;
            keysAndValues = ContainerHelpers.EMPTY_OBJECTS;
        } else {
            allocateArrays(initialCapacity);
        }
        count = 0;
    }

    /**
     * A null source map yields an empty map.
     */
    public IndexedArrayMap(IndexedArrayMap<K, V> map) {
        this();
        if (map != null) putAllFrom(map);
    }

    /**
     * Make the array map empty. All storage is released.
     */
    public void clear() {
        // The fields are swapped to the empty arrays before recycling, so this map never
        // references arrays that are now in a pool.
        final int oldSize = count;
        if (oldSize > 0) {
            final int[] oldHashes = hashCodes;
            final Object[] oldObjects = keysAndValues;

            hashCodes = ContainerHelpers.EMPTY_INTS;
            keysAndValues = ContainerHelpers.EMPTY_OBJECTS;
            count = 0;

            recycleArrays(oldHashes, oldObjects, oldSize);
        }
        if (count > 0) {
            throw new ConcurrentModificationException();
        }
    }

    /**
     * Checks whether the given key exists in the map.
     *
     * @param key the key to check for
     * @return {@code true} if the key exists, otherwise {@code false}
     */
    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    /**
     * Checks whether the given value exists in the map.
     *
     * @param value the value to check for
     * @return {@code true} if the value exists, otherwise {@code false}
     */
    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    /**
     * Ensure the array map can hold at least {@code minimumCapacity}
     * items *total*. This does not increase the array map's size.
     */
    public void ensureCapacity(int minimumCapacity) {
        final int nbElementBeforeAllocation = count;
        // This only grows. The new capacity is exactly minimumCapacity, and only the first count
        // entries are copied.
        if (hashCodes.length < minimumCapacity) {
            final int[] previousHashes = hashCodes;
            final Object[] previousObjects = keysAndValues;

            allocateArrays(minimumCapacity);

            if (count > 0) {
                System.arraycopy(previousHashes, 0, hashCodes, 0, nbElementBeforeAllocation);
                System.arraycopy(previousObjects, 0, keysAndValues, 0, nbElementBeforeAllocation << 1);
            }

            recycleArrays(previousHashes, previousObjects, nbElementBeforeAllocation);
        }
        if (count != nbElementBeforeAllocation) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // A key mapped to null must still be present in the other map. If the other map's lookup
        // throws NullPointerException or ClassCastException, the maps count as unequal.
        if (object instanceof IndexedArrayMap) {
            IndexedArrayMap<K, V> map = (IndexedArrayMap<K, V>) object;
            if (size() != map.size()) {
                return false;
            }

            try {
                for (int i = 0; i < count; i++) {
                    K key = keyAt(i);
                    V mine = valueAt(i);
                    V theirs = map.get(key);
                    if (mine == null) {
                        if (theirs != null || !map.containsKey(key)) {
                            return false;
                        }
                    } else if (!mine.equals(theirs)) {
                        return false;
                    }
                }
            } catch (NullPointerException ignored) {
                return false;
            } catch (ClassCastException ignored) {
                return false;
            }
            return true;
        } else if (object instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) object;
            if (size() != map.size()) {
                return false;
            }

            try {
                for (int i = 0; i < count; i++) {
                    K key = keyAt(i);
                    V mine = valueAt(i);
                    Object theirs = map.get(key);
                    if (mine == null) {
                        if (theirs != null || !map.containsKey(key)) {
                            return false;
                        }
                    } else if (!mine.equals(theirs)) {
                        return false;
                    }
                }
            } catch (NullPointerException ignored) {
                return false;
            } catch (ClassCastException ignored) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the entry index, or the bitwise complement of the insertion point when the key is
     * absent. The key must be non-null.
     */
    public int indexOfHashed(Object key, int hash) {
        final int n = count;
        // Important fast case: if nothing is in here, nothing to look for.
        if (n == 0) return -1;

        int index = binarySearchHashes(hashCodes, n, hash);
        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) return index;

        // If the key at the returned index matches, that's what we want.
        if (key.equals(keysAndValues[index << 1])) return index;

        // Search for a matching key after the index.
        int end;
        // After this loop, end is one past the last slot with this hash.
        for (end = index + 1; end < n && hashCodes[end] == hash; end++) {
            if (key.equals(keysAndValues[end << 1])) return end;
        }

        // Search for a matching key before the index.
        for (int i = index - 1; i >= 0 && hashCodes[i] == hash; i--) {
            if (key.equals(keysAndValues[i << 1])) return i;
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key should go. We use the end of the
        // hash chain to reduce the number of array entries that will
        // need to be copied when inserting.
        return ~end;
    }

    public int indexOfKey(Object key) {
        return key == null
                ? indexOfNullKey()
                : indexOfHashed(key, key.hashCode());
    }

    public V get(Object key) {
        return getOrDefault(key, null);
    }

    @SuppressWarnings("unchecked")
    public V getOrDefault(Object key, V defaultValue) {
        final int index = indexOfKey(key);
        return index >= 0 ? (V) keysAndValues[(index << 1) + 1] : defaultValue;
    }

    /**
     * A null key is stored with hash 0, so it shares a chain with keys whose hashCode is 0. It is
     * matched by == null rather than equals.
     */
    public int indexOfNullKey() {
        final int n = count;
        // Important fast case: if nothing is in here, nothing to look for.
        if (n == 0) return -1;

        int index = binarySearchHashes(hashCodes, n, 0);
        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) return index;

        // If the key at the returned index matches, that's what we want.
        if (keysAndValues[index << 1] == null) return index;

        // Search for a matching key after the index.
        int end;
        for (end = index + 1; end < n && hashCodes[end] == 0; end++) {
            if (keysAndValues[end << 1] == null) return end;
        }

        // Search for a matching key before the index.
        for (int i = index - 1; i >= 0 && hashCodes[i] == 0; i--) {
            if (keysAndValues[i << 1] == null) return i;
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key should go. We use the end of the
        // hash chain to reduce the number of array entries that will
        // need to be copied when inserting.
        return ~end;
    }

    @Override
    public int hashCode() {
        // This is the sum of key hash XOR value hash over all entries, which is independent of
        // order and matches the java.util.Map contract. A null key or value contributes 0.
        final int[] hashes = hashCodes;
        final Object[] array = keysAndValues;
        int result = 0;
        for (int i = 0, v = 1, s = count; i < s; i++, v += 2) {
            Object value = array[v];
            result += hashes[i] ^ (value == null ? 0 : value.hashCode());
        }
        return result;
    }

    /**
     * This is a linear scan over the odd value slots. i >> 1 turns a slot into an entry index, for
     * example slot 5 into entry 2.
     */
    public int indexOfValue(Object value) {
        final int n = count * 2;
        final Object[] array = keysAndValues;
        if (value == null) {
            for (int i = 1; i < n; i += 2) {
                if (array[i] == null) {
                    return i >> 1;
                }
            }
        } else {
            for (int i = 1; i < n; i += 2) {
                if (value.equals(array[i])) {
                    return i >> 1;
                }
            }
        }
        return -1;
    }

    /**
     * Return {@code true} if the array map contains no items.
     */
    public boolean isEmpty() {
        return count <= 0;
    }

    @SuppressWarnings("unchecked")
    public K keyAt(int index) {
        return (K) keysAndValues[index << 1];
    }

    /**
     * Perform a {@link #put(K, V) put} of all key/value pairs in {@code map}
     *
     * @param map The map whose contents are to be retrieved.
     */

    public void putAllFrom(IndexedArrayMap<? extends K, ? extends V> map) {
        // Capacity is reserved for the sum of both sizes, even if keys overlap. An empty target
        // takes a straight array copy, which keeps the sorted hash order; otherwise each entry
        // goes through put.
        int newCount = map.count;
        ensureCapacity(count + newCount);

        if (count == 0) {
            if (newCount > 0) {
                System.arraycopy(map.hashCodes, 0, hashCodes, 0, newCount);
                System.arraycopy(map.keysAndValues, 0, keysAndValues, 0, newCount << 1);

                count = newCount;
            }
        } else {
            for (int i = 0; i < newCount; i++) {
                put(map.keyAt(i), map.valueAt(i));
            }
        }
    }

    /**
     * Remove the key/value mapping at the given index.
     */
    @SuppressWarnings("unchecked")
    public V removeAt(int index) {
        // The index must be in [0, count). Anything else either throws or corrupts the arrays.
        final Object old = keysAndValues[(index << 1) + 1];
        final int oldSize = count;
        int nbHashesAfterRemoval;
        // Removing the only entry hands both arrays to the pool.
        if (oldSize <= 1) {
            // Now empty.
            recycleArrays(hashCodes, keysAndValues, oldSize);
            hashCodes = ContainerHelpers.EMPTY_INTS;
            keysAndValues = ContainerHelpers.EMPTY_OBJECTS;
            nbHashesAfterRemoval = 0;
        } else {
            nbHashesAfterRemoval = oldSize - 1;
            // Shrink the array if it matched the following criteria, and otherwise keep the current array.
            // - if the array size is above the minimal capacity we could use.
            // - after the removal, the array will be less than a third filled this means
            // we can shrink its size (the criteria is arbitrary).
            if (hashCodes.length > (BASE_SIZE * 2) && oldSize < hashCodes.length / 3) {
                // The new capacity is 1.5 times the old size, but at least BASE_SIZE * 2.
                final int n = oldSize > (BASE_SIZE * 2) ? oldSize + (oldSize >> 1) : (BASE_SIZE * 2);

                final int[] oldHashes = hashCodes;
                final Object[] oldObjects = keysAndValues;

                allocateArrays(n);

                // allocateArrays never changes count, so a different count here means another
                // thread modified the map.
                if (oldSize != count) {
                    throw new ConcurrentModificationException();
                }

                if (index > 0) {
                    // Copy everything before the removed element
                    System.arraycopy(oldHashes, 0, hashCodes, 0, index);
                    System.arraycopy(oldObjects, 0, keysAndValues, 0, index << 1);
                }
                if (index < nbHashesAfterRemoval) {
                    // Copy everything after the removed element
                    System.arraycopy(oldHashes, index + 1, hashCodes, index, nbHashesAfterRemoval - index);
                    System.arraycopy(oldObjects, (index + 1) << 1, keysAndValues, index << 1, (nbHashesAfterRemoval - index) << 1);
                }
            } else { // No downsizing
                if (index < nbHashesAfterRemoval) {
                    System.arraycopy(hashCodes, index + 1, hashCodes, index, nbHashesAfterRemoval - index);
                    System.arraycopy(keysAndValues, (index + 1) << 1, keysAndValues, index << 1, (nbHashesAfterRemoval - index) << 1);
                }
                // The vacated last pair is nulled so the removed key and value are not retained.
                // Its stale hash lies beyond count.
                keysAndValues[nbHashesAfterRemoval << 1] = keysAndValues[(nbHashesAfterRemoval << 1) + 1] = null;
            }
        }

        if (oldSize != count) {
            throw new ConcurrentModificationException();
        }
        // count is updated only after the arrays are consistent.
        count = nbHashesAfterRemoval;
        return (V) old;
    }

    /**
     * Set the value at a given index in the array map.
     *
     * @param index The desired index, must be between 0 and {@link #size() size() - 1}.
     * @param value The new value to store at this index.
     * @return Returns the previous value at the given index.
     */
    public V setValueAt(int index, V value) {
        // The entry index is converted to its value slot, for example 2 to 5. No range check is
        // done.
        index = (index << 1) + 1;
        @SuppressWarnings("unchecked")
        final V old = (V) keysAndValues[index];
        keysAndValues[index] = value;
        return old;
    }

    /**
     * Return the value at the given index in the array map.
     *
     * @param index The desired index, must be between 0 and {@link #size() size() - 1}.
     * @return Returns the value stored at the given index.
     */
    @SuppressWarnings("unchecked")
    public V valueAt(int index) {
        return (V) keysAndValues[(index << 1) + 1];
    }

    /**
     * A null key hashes to 0. An existing key only has its value replaced, with no change in
     * structure.
     */
    public V put(K key, V value) {
        final int nbElements = count;
        final int hash;
        int index;
        if (key == null) {
            hash = 0;
            index = indexOfNullKey();
        } else {
            hash = key.hashCode();
            index = indexOfHashed(key, hash);
        }
        if (index >= 0) {
            index = (index << 1) + 1;
            @SuppressWarnings("unchecked")
            final V old = (V) keysAndValues[index];
            keysAndValues[index] = value;
            return old;
        }

        index = ~index;
        if (nbElements >= hashCodes.length) {
            // Growth goes from under 4 entries to 4, from 4 to 7 entries to 8, and at 8 or more to
            // 1.5 times. For example, 8 grows to 12 and 12 to 18.
            final int nbElementNeeded = nbElements >= (BASE_SIZE * 2) ? nbElements + (nbElements >> 1)
                    : (nbElements >= BASE_SIZE ? (BASE_SIZE * 2) : BASE_SIZE);

            final int[] oldHashes = hashCodes;
            final Object[] oldObjects = keysAndValues;

            allocateArrays(nbElementNeeded);

            if (nbElements != count) {
                throw new ConcurrentModificationException();
            }

            // If we have extra elements to put in the new arrays we need to copy them
            if (hashCodes.length > 0) {
                // The arrays were full here (nbElements >= capacity), so copying their whole
                // length copies every entry.
                System.arraycopy(oldHashes, 0, hashCodes, 0, oldHashes.length);
                System.arraycopy(oldObjects, 0, keysAndValues, 0, oldObjects.length);
            }
            recycleArrays(oldHashes, oldObjects, nbElements);
        }

        // The tail is shifted one entry right to open the insertion slot. For example, inserting
        // at 1 with 3 entries moves entries 1 and 2 to 2 and 3.
        if (index < nbElements) {
            System.arraycopy(hashCodes, index, hashCodes, index + 1, nbElements - index);
            System.arraycopy(keysAndValues, index << 1, keysAndValues, ((index + 1) << 1), (count - index) << 1);
        }

        if (nbElements != count || index >= hashCodes.length) {
            throw new ConcurrentModificationException();
        }

        hashCodes[index] = hash;
        keysAndValues[index << 1] = key;
        keysAndValues[(index << 1) + 1] = value;
        count++;
        return null;
    }

    /**
     * Add the new values to the existing map if it does not already exist
     *
     * @param key   The key to add.
     * @param value The value to add if key does not exist.
     * @return Returns the previous value stored for key if exists, {@code null} otherwise.
     */
    public V putIfAbsent(K key, V value) {
        // A key mapped to null counts as absent, so its value is overwritten and null is returned.
        final V mapValue = get(key);
        return mapValue == null ? put(key, value) : mapValue;
    }

    /**
     * Remove the key/value mapping for the given key. Do nothing if the key was not found.
     *
     * @param key The key of the mapping to remove.
     * @return Returns the value that was stored for this key, or null if not found
     */
    public V remove(Object key) {
        final int index = indexOfKey(key);
        if (index >= 0) {
            return removeAt(index);
        }
        return null;
    }

    /**
     * If the specified key is mapped to a value, replace its value with the given one and return the old one.
     *
     * @param key   The key.
     * @param value The replacement value.
     * @return Returns the old value if key matched, otherwise null.
     */
    public V replace(K key, V value) {
        final int index = indexOfKey(key);
        if (index >= 0) {
            return setValueAt(index, value);
        }
        return null;
    }

    public int size() {
        return count;
    }

    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }
        // About 28 characters per entry are reserved to limit buffer growth.
        StringBuilder buffer = new StringBuilder(count * 28);
        buffer.append('{');
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            Object key = keyAt(i);
            // A map that contains itself prints "(this Map)" rather than recursing without end.
            if (key != this) {
                buffer.append(key);
            } else {
                buffer.append("(this Map)");
            }
            buffer.append('=');
            Object value = valueAt(i);
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

    /**
     * Remove the entry for the key only if it is currently mapped to a given value.
     *
     * @param key   The key.
     * @param value The expected value.
     * @return Returns{@code true} if the key was removed from the map.
     */
    public boolean remove(Object key, Object value) {
        final int index = indexOfKey(key);
        if (index >= 0) {
            V mapValue = valueAt(index);
            // This matches by identity first so that a null expected value works.
            if (value == mapValue || (value != null && value.equals(mapValue))) {
                removeAt(index);
                return true;
            }
        }
        return false;
    }

    /**
     * If the specified key is mapped to a given value, replace its value with the given one and return {@code true}.
     *
     * @param key      The key.
     * @param oldValue The expected old value.
     * @param newValue The replacement value.
     * @return Returns{@code true} if the value was replaced.
     */
    public boolean replace(K key, V oldValue, V newValue) {
        final int index = indexOfKey(key);
        if (index >= 0) {
            V mapValue = valueAt(index);
            // This uses the same null-safe comparison as remove(key, value).
            if (mapValue == oldValue || (oldValue != null && oldValue.equals(mapValue))) {
                setValueAt(index, newValue);
                return true;
            }
        }
        return false;
    }
}
