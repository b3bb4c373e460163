package unnamed;

/**
 * SparseArray alternative class that maps from Long to Objects.
 * 
 * Unlike a normal array of Longs, there can be gaps in the indices.  It is
 * intended to be more memory efficient than using a HashMap, to map Longs
 * to Objects, both because it avoids auto-boxing keys and its data
 * structure doesn't rely on an extra entry object for each mapping.
 *
 * Note that this container keeps its mappings in an array data structure,
 * using a binary search to find keys.  Adds and removes require inserting
 * and deleting entries in the array.
 *
 * It is possible to iterate over the items in this container using
 * {@link #keyAt(int)} and {@link #valueAt(int)}. Iterating over the keys using
 * <code>keyAt(int)</code> with ascending values of the index will return the
 * Longs in ascending order, or the values corresponding to the Longs
 * in ascending order in the case of <code>valueAt(int)</code>.</p>
 */
public class LongSparseMap<E> implements Cloneable {
    /**
     * Shared marker for removed slots. A removed entry keeps its key and this marker until gc()
     * compacts the arrays, so every reader must treat the marker as absent.
     */
    public static final Object DELETED = new Object();
    /**
     * True while some slot in 0..size-1 holds DELETED. The field size then still counts those
     * slots; size() compacts first.
     */
    public boolean gcPending = false;

    /**
     * Keys in 0..size-1 stay in ascending order, and put, append and gc all keep it. A negative
     * search result means absent, and its complement is the insertion slot.
     */
    public long[] keys;
    public Object[] values;
    public int size;

    /**
     * Creates a new LongSparseMap containing no mappings.
     */
    public LongSparseMap() {
        this(10);
    }

    /**
     * Creates a new LongSparseMap containing no mappings.
     *
     * @param initialCapacity The initial capacity of
     * the internal data structure.  Generally this value should not exceed
     * a few hundred items.
     */
    public LongSparseMap(int initialCapacity) {
        // Zero capacity shares the empty LongContainerHelpers arrays instead of allocating new ones.
        if (initialCapacity == 0) {
            this.keys = LongContainerHelpers.EMPTY_LONGS;
            this.values = LongContainerHelpers.EMPTY_OBJECTS;
        } else {
            initialCapacity = LongContainerHelpers.idealLongArraySize(initialCapacity);
            this.keys = new long[initialCapacity];
            this.values = new Object[initialCapacity];
        }
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation copies the key array and the value array;
     * the values themselves are not cloned.
     *
     */
    @SuppressWarnings("unchecked")
    @Override
    public LongSparseMap<E> clone() {
        try {
            // The arrays must be copied. With super.clone() alone, both maps would write into the
            // same arrays.
            LongSparseMap<E> clone = (LongSparseMap<E>) super.clone();
            clone.keys = this.keys.clone();
            clone.values = this.values.clone();
            return clone;
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }
    }

    /**
     * Gets the Object mapped from the specified key, or <code>null</code>
     * if no such mapping has been made.
     */
    public E get(long key) {
        return get(key, null);
    }

    /**
     * Gets the Object mapped from the specified key, or the specified Object
     * if no such mapping has been made.
     */
    @SuppressWarnings("unchecked")
    public E get(long key, E valueIfKeyNotFound) {
        int i = LongContainerHelpers.binarySearch(keys, size, key);
        // A DELETED slot still matches its key, so it is reported as missing.
        if (i < 0 || values[i] == DELETED) {
            return valueIfKeyNotFound;
        } else {
            return (E) values[i];
        }
    }

    /**
     * Removes the mapping from the specified key, if there was any.
     */
    public void delete(long key) {
        int i = LongContainerHelpers.binarySearch(keys, size, key);
        // Absent keys and already-deleted slots are left alone, so repeated deletes are harmless.
        // Nothing is shifted until gc().
        if (i >= 0) {
            if (values[i] != DELETED) {
                values[i] = DELETED;
                gcPending = true;
            }
        }
    }

    /**
     * Removes the mapping at the specified index.
     */
    public void removeAt(int index) {
        // The index is a raw slot, not a compacted position, and is not checked against size.
        if (values[index] != DELETED) {
            values[index] = DELETED;
            gcPending = true;
        }
    }

    /**
     * Moves live entries down in order and drops DELETED slots. Example: values [a, DELETED, c]
     * become [a, c] with size 2. Vacated slots of moved entries are nulled.
     */
    public final void gc() {
        int n = size;
        int o = 0;
        long[] keys = this.keys;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            Object val = values[i];

            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }

                o++;
            }
        }

        gcPending = false;
        size = o;
    }

    /**
     * Adds a mapping from the specified key to the specified value,
     * replacing the previous mapping from the specified key if there
     * was one.
     */
    public void put(long key, E value) {
        int i = LongContainerHelpers.binarySearch(keys, size, key);

        if (i >= 0) {
            // Overwrites in place. This also revives a slot marked DELETED, leaving gcPending set.
            values[i] = value;
        } else {
            i = ~i;

            // A deleted entry at the insertion slot is reused directly. The new key still falls
            // between its neighbours, so no shifting is needed.
            if (i < size && values[i] == DELETED) {
                keys[i] = key;
                values[i] = value;
                return;
            }

            // Compaction is tried only when the arrays are full, to reclaim room before growing.
            if (gcPending && size >= keys.length) {
                gc();

                // Search again because indices may have changed.
                i = ~LongContainerHelpers.binarySearch(keys, size, key);
            }

            if (size >= keys.length) {
                int n = LongContainerHelpers.idealLongArraySize(size + 1);

                long[] nkeys = new long[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            if (size - i != 0) {
                System.arraycopy(keys, i, keys, i + 1, size - i);
                System.arraycopy(values, i, values, i + 1, size - i);
            }

            keys[i] = key;
            values[i] = value;
            size++;
        }
    }

    /**
     * Returns the number of key-value mappings that this LongSparseMap
     * currently stores.
     */
    public int size() {
        if (gcPending) {
            gc();
        }

        return size;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the key from the <code>index</code>th key-value mapping that this
     * LongSparseMap stores.
     *
     * <p>The keys corresponding to indices in ascending order are guaranteed to
     * be in ascending order, e.g., <code>keyAt(0)</code> will return the
     * smallest key and <code>keyAt(size()-1)</code> will return the largest
     * key.</p>
     */
    public long keyAt(int index) {
        // Compacting first makes the index count only live entries, matching size().
        if (gcPending) {
            gc();
        }

        return keys[index];
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the value from the <code>index</code>th key-value mapping that this
     * LongSparseMap stores.
     *
     * <p>The values corresponding to indices in ascending order are guaranteed
     * to be associated with keys in ascending order, e.g.,
     * <code>valueAt(0)</code> will return the value associated with the
     * smallest key and <code>valueAt(size()-1)</code> will return the value
     * associated with the largest key.</p>
     */
    @SuppressWarnings("unchecked")
    public E valueAt(int index) {
        if (gcPending) {
            gc();
        }

        return (E) values[index];
    }

    /**
     * Returns the index for which {@link #keyAt} would return the
     * specified key, or a negative number if the specified
     * key is not mapped.
     */
    public int indexOfKey(long key) {
        if (gcPending) {
            gc();
        }

        return LongContainerHelpers.binarySearch(keys, size, key);
    }

    /**
     * Removes all key-value mappings from this LongSparseMap.
     */
    public void clear() {
        int n = size;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            // Values are nulled so they can be collected. Keys and capacity are kept.
            values[i] = null;
        }

        size = 0;
        gcPending = false;
    }

    /**
     * Puts a key/value pair into the array, optimizing for the case where
     * the key is greater than all existing keys in the array.
     */
    public void append(long key, E value) {
        // A key not above the last stored one goes through put. This keeps ascending order and
        // replaces duplicates.
        if (size != 0 && key <= keys[size - 1]) {
            put(key, value);
            return;
        }

        // When there is room, deleted slots stay. Order still holds because the new key is the
        // largest.
        if (gcPending && size >= keys.length) {
            gc();
        }

        int pos = size;
        if (pos >= keys.length) {
            int n = LongContainerHelpers.idealLongArraySize(pos + 1);

            long[] nkeys = new long[n];
            Object[] nvalues = new Object[n];

            System.arraycopy(keys, 0, nkeys, 0, keys.length);
            System.arraycopy(values, 0, nvalues, 0, values.length);

            keys = nkeys;
            values = nvalues;
        }

        keys[pos] = key;
        values[pos] = value;
        size = pos + 1;
    }

    /**
     * {@inheritDoc}
     * <p>This implementation composes a string by iterating over its mappings. If
     * this map contains itself as a value, the string "(this Map)"
     * will appear in its place.
     */
    @Override
    public String toString() {
        // size() compacts first, so the loop can read the field size directly.
        if (size() <= 0) {
            return "{}";
        }

        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            long key = keyAt(i);
            buffer.append(key);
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

    public boolean containsKey(long key) {
        return indexOfKey(key) >= 0;
    }

    public boolean isEmpty() {
        return size() == 0;
    }
}
