/*
 * Wraps a store of key/value pairs that is addressed by index and supplied by a subclass through
 * the abstract accessors. It exposes that store as the standard entry-set, key-set and values
 * views, so it can be handed to code that expects Map collections. Every view reads and writes
 * straight through to the same store: getValueAt with column 0 yields a key and column 1 a value,
 * removeAt deletes a whole pair, and size2 is the pair count. The iterators walk indices upward
 * from 0 and step back after a removal, so removeAt must close the gap for a walk to stay correct.
 * Each view is built lazily and cached.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Entry, key and value views over an index based map.
 */
public abstract class ContainerMapViews<K, V> {

    /**
     * Cached view instances. Each stays null until its getter first runs; after that the getter
     * hands back the same object every time.
     */
    public EntrySetCollection entrySetView;
    public KeySetCollection keySetView;
    public ValuesCollection valuesView;

    public Set<Map.Entry<K, V>> getEntrySet() {
        if (entrySetView == null) {
            entrySetView = new EntrySetCollection();
        }
        return entrySetView;
    }

    public Set<K> getKeySet() {
        if (keySetView == null) {
            keySetView = new KeySetCollection();
        }
        return keySetView;
    }

    public Collection<V> getValues() {
        if (valuesView == null) {
            valuesView = new ValuesCollection();
        }
        return valuesView;
    }

    /**
     * The views rely on this contract: indices run from 0 to size2()-1, getValueAt's offset picks
     * the key (0) or value (1) column, and indexOfKey/indexOfValue return a negative number on no
     * match, which callers test with >= 0.
     */
    public abstract int size2();
    public abstract Object getValueAt(int index, int offset);
    public abstract void removeAt(int index);
    public abstract V setValueAt(int index, V value);
    public abstract void putValue(K key, V value);
    public abstract void clear2();
    public abstract int indexOfKey(Object key);
    public abstract int indexOfValue(Object value);

    /**
     * Returns an array based on a column of the map.
     */
    public Object[] toObjectArray(int offset) {
        // Copies one column in index order; an empty store yields a zero-length array.
        final int N = size2();
        final Object[] result = new Object[N];
        for (int i = 0; i < N; i++) {
            result[i] = getValueAt(i, offset);
        }
        return result;
    }

    public <T> T[] toTypedArray(T[] array, int offset) {
        final int N = size2();
        // A too-short array is replaced by a new one with the same runtime component type and
        // exactly N slots, so passing new String[0] still returns a String[].
        if (array.length < N) {
            @SuppressWarnings("unchecked") T[] newArray
                    = (T[]) Array.newInstance(array.getClass().getComponentType(), N);
            array = newArray;
        }
        for (int i = 0; i < N; i++) {
            array[i] = (T)getValueAt(i, offset);
        }
        // A longer array gets null in the slot just past the data to mark the end: with length 5
        // and N 3, slots 0-2 are filled, slot 3 is nulled and slot 4 is left as it was.
        if (array.length > N) {
            array[N] = null;
        }
        return array;
    }

    public abstract Map<K, V> getMap();

    // --------------------------------------------------------------------------------------------
    // Iterator
    // --------------------------------------------------------------------------------------------

   public final class ColumnIterator<T> implements Iterator<T> {
        /**
         * count is the size taken here and is only adjusted by this iterator's own remove.
         * canRemove starts false, so calling remove before the first next throws.
         */
        public ColumnIterator(int column) {
            this.column = column;

            canRemove = false;
            count = size2();
        }

        @Override public boolean hasNext() {
            return cursor < count;
        }

        @Override public T next() {
            if (!hasNext()) throw new NoSuchElementException();

            T res = (T)(getValueAt(cursor, column));
            cursor++;
            canRemove = true;

            return res;
        }

        @Override public void remove() {
            if (!canRemove) throw new IllegalStateException();

            // Moves cursor back to the slot just returned and shrinks count, then deletes that
            // slot, so the next call reads the same cursor, which then holds the following pair.
            // Example with 3 pairs: after next returns index 0, cursor is 1; remove sets cursor to
            // 0 and count to 2, and next then returns what was index 1.
            cursor--;
            count--;
            // Cleared so that only one remove is allowed per next.
            canRemove = false;

            ContainerMapViews.this.removeAt(cursor);
        }

        public final int column;
        public int cursor;
        public int count;
        public boolean canRemove;
    }

    /**
     * Acts both as the iterator and as the single Map.Entry it hands out, so every next returns
     * this same object pointed at a new index. A retained entry therefore follows later calls.
     * Every entry method throws IllegalStateException while no pair is selected, that is before
     * the first next or after remove; toString also throws then, because it goes through getKey.
     */
    public final class EntryIterator implements Iterator<Map.Entry<K, V>>, Map.Entry<K, V> {
        public EntryIterator() {
            // end is the last valid index, a snapshot of size minus one, so an empty store gives
            // -1 and hasNext is false at once; index starts just before the first pair.
            end = size2() - 1;
            index = -1;
            valid = false;
        }

        @Override public boolean hasNext() {
            return index < end;
        }

        @Override public Map.Entry<K, V> next() {
            return advance();
        }

        public Map.Entry<K, V> advance() {
            if (!hasNext()) throw new NoSuchElementException();

            index++;
            valid = true;
            return this;
        }

        @Override public void remove() {
            if (!valid) throw new IllegalStateException();

            // removeAt runs before index moves, so it deletes the current pair. Lowering index and
            // end by one makes the next advance land on the same index, which then holds the
            // following pair.
            ContainerMapViews.this.removeAt(index);
            index--;
            end--;
            valid = false;
        }

        // reuse map entry

        @Override public K getKey() {
            if (!valid) throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");

            return (K)ContainerMapViews.this.getValueAt(index, 0);
        }

        @Override public V getValue() {
            if (!valid) throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");

            return (V)ContainerMapViews.this.getValueAt(index, 1);
        }

        @Override public V setValue(V object) {
            if (!valid) throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");

            // Writes straight into the store at the current index and returns whatever setValueAt
            // returns.
            return ContainerMapViews.this.setValueAt(index, object);
        }

        @Override public final boolean equals(Object o) {
            if (!valid) throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");

            // Compares against any Map.Entry by key and by value through
            // LongContainerHelpers.equal; objects of other types are never equal.
            if (!(o instanceof Map.Entry)) return false;
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            return LongContainerHelpers.equal(e.getKey(), ContainerMapViews.this.getValueAt(index, 0))
                    && LongContainerHelpers.equal(e.getValue(), ContainerMapViews.this.getValueAt(index, 1));
        }

        @Override public final int hashCode() {
            if (!valid) throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");

            final Object key = ContainerMapViews.this.getValueAt(index, 0);
            final Object value = ContainerMapViews.this.getValueAt(index, 1);
            // Key hash XOR value hash, with null counted as 0. This is the formula Map.Entry
            // specifies, so it agrees with other entry types that hold the same pair.
            return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
        }

        @Override public final String toString() {
            return getKey() + "=" + getValue();
        }

        public boolean valid;
        public int end;
        public int index;
    }

    /**
     * Values view: add and addAll throw, and clear empties the whole store, keys included.
     */
    public final class ValuesCollection implements Collection<V> {
        @Override public boolean add(V object) {
            throw new UnsupportedOperationException();
        }

        @Override public boolean addAll(Collection<? extends V> collection) {
            throw new UnsupportedOperationException();
        }

        @Override public void clear() {
            ContainerMapViews.this.clear2();
        }

        @Override public boolean contains(Object object) {
            return ContainerMapViews.this.indexOfValue(object) >= 0;
        }

        @Override public boolean containsAll(Collection<?> collection) {
            Iterator<?> it = collection.iterator();
            while (it.hasNext()) {
                if (!contains(it.next())) {
                    return false;
                }
            }
            return true;
        }

        @Override public boolean isEmpty() {
            return ContainerMapViews.this.size2() == 0;
        }

        @Override public Iterator<V> iterator() {
            return new ColumnIterator(1);
        }

        @Override public boolean remove(Object object) {
            // Removes only one pair, the index indexOfValue reports, even when several pairs hold
            // equal values.
            final int index = ContainerMapViews.this.indexOfValue(object);
            if (index >= 0) {
                ContainerMapViews.this.removeAt(index);
                return true;
            }

            return false;
        }

        @Override public boolean removeAll(Collection<?> collection) {
            int size = ContainerMapViews.this.size2();
            boolean result = false;
            for (int i = 0; i < size; i++) {
                V value = (V)ContainerMapViews.this.getValueAt(i, 1);
                if (collection.contains(value)) {
                    // After a removal, i and size step back so the pair that moved into slot i is
                    // tested too. With values [a, b, b] and collection {b}: slot 1 is removed, i
                    // returns to 1, and the second b, now at slot 1, is removed as well.
                    ContainerMapViews.this.removeAt(i);
                    i--;
                    size--;
                    result = true;
                }
            }
            return result;
        }

        @Override public boolean retainAll(Collection<?> collection) {
            int size = ContainerMapViews.this.size2();
            boolean result = false;
            for (int i = 0; i < size; i++) {
                V value = (V)ContainerMapViews.this.getValueAt(i, 1);
                // Same walk as removeAll with the test inverted: pairs whose value is absent from
                // the collection are dropped.
                if (!collection.contains(value)) {
                    ContainerMapViews.this.removeAt(i);
                    i--;
                    size--;
                    result = true;
                }
            }
            return result;
        }

        @Override public int size() {
            return ContainerMapViews.this.size2();
        }

        @Override public Object[] toArray() {
            return ContainerMapViews.this.toObjectArray(1);
        }

        @Override public <T> T[] toArray(T[] array) {
            return ContainerMapViews.this.toTypedArray(array, 1);
        }
    }

    /**
     * Key view. Single-key operations use indexOfKey on the store, while containsAll, removeAll
     * and retainAll go through the Map returned by getMap and the static helpers below.
     */
    public final class KeySetCollection implements Set<K> {
        @Override public boolean add(K object) {
            throw new UnsupportedOperationException();
        }

        @Override public boolean addAll(Collection<? extends K> collection) {
            throw new UnsupportedOperationException();
        }

        @Override public void clear() {
            ContainerMapViews.this.clear2();
        }

        @Override public boolean contains(Object object) {
            return ContainerMapViews.this.indexOfKey(object) >= 0;
        }

        @Override public boolean containsAll(Collection<?> collection) {
            return ContainerMapViews.containsAllKeys(ContainerMapViews.this.getMap(), collection);
        }

        @Override public boolean isEmpty() {
            return ContainerMapViews.this.size2() == 0;
        }

        @Override public Iterator<K> iterator() {
            return new ColumnIterator(0);
        }

        @Override public boolean remove(Object object) {
            final int index = ContainerMapViews.this.indexOfKey(object);
            if (index >= 0) {
                ContainerMapViews.this.removeAt(index);
                return true;
            }

            return false;
        }

        @Override public boolean removeAll(Collection<?> collection) {
            return ContainerMapViews.removeAllKeys(ContainerMapViews.this.getMap(), collection);
        }

        @Override public boolean retainAll(Collection<?> collection) {
            return ContainerMapViews.retainAllKeys(ContainerMapViews.this.getMap(), collection);
        }

        @Override public int size() {
            return ContainerMapViews.this.size2();
        }

        @Override public Object[] toArray() {
            return ContainerMapViews.this.toObjectArray(0);
        }

        @Override public <T> T[] toArray(T[] array) {
            return ContainerMapViews.this.toTypedArray(array, 0);
        }

        @Override public boolean equals(Object object) {
            return setEquals(this, object);
        }

        @Override public int hashCode() {
            // Sum of key hashes with null as 0, as the Set contract requires. The downward loop
            // order does not change the sum.
            int result = 0;
            for (int i = ContainerMapViews.this.size2() - 1; i >= 0; i--) {
                final Object value = ContainerMapViews.this.getValueAt(i, 0);
                result += (value == null ? 0 : value.hashCode());
            }
            return result;
        }
    }

    /**
     * Entry view. add always throws through addEntry, and so do remove, removeAll, retainAll and
     * both toArray forms; addAll is supported through putValue.
     */
    public final class EntrySetCollection implements Set<Map.Entry<K, V>> {
        @Override public boolean add(Map.Entry<K, V> object) {
            boolean result = false;
            result = addEntry(object);
            return result;
        }

        public boolean addEntry(Map.Entry<K, V> object) {
            throw new UnsupportedOperationException();
        }

        @Override public boolean addAll(Collection<? extends Map.Entry<K, V>> collection) {
            int oldSize = ContainerMapViews.this.size2();
            final Iterator<? extends Map.Entry<K, V>> it = collection.iterator();
            while (it.hasNext()) {
                Map.Entry<K, V> e = it.next();
                ContainerMapViews.this.putValue(e.getKey(), e.getValue());
            }
            // The result depends only on the pair count before and after, so an addAll that only
            // replaces values of existing keys returns false.
            return oldSize != ContainerMapViews.this.size2();
        }

        @Override public void clear() {
            ContainerMapViews.this.clear2();
        }

        @Override public boolean contains(Object object) {
            if (!(object instanceof Map.Entry)) return false;
            final Map.Entry<?, ?> e = (Map.Entry<?, ?>) object;
            // Finds the pair by key, then compares the stored value: for an entry (k, v2) against
            // a stored (k, v1) the result is false, and non-entries give false at once.
            final int index = ContainerMapViews.this.indexOfKey(e.getKey());
            if (index < 0) return false;
            Object value = ContainerMapViews.this.getValueAt(index, 1);
            return LongContainerHelpers.equal(value, e.getValue());
        }

        @Override public boolean containsAll(Collection<?> collection) {
            Iterator<?> it = collection.iterator();
            while (it.hasNext()) {
                if (!contains(it.next())) {
                    return false;
                }
            }
            return true;
        }

        @Override public boolean isEmpty() {
            return ContainerMapViews.this.size2() == 0;
        }

        @Override public Iterator<Map.Entry<K, V>> iterator() {
            return new EntryIterator();
        }

        @Override public boolean remove(Object object) {
            throw new UnsupportedOperationException();
        }

        @Override public boolean removeAll(Collection<?> collection) {
            throw new UnsupportedOperationException();
        }

        @Override public boolean retainAll(Collection<?> collection) {
            throw new UnsupportedOperationException();
        }

        @Override public int size() {
            return ContainerMapViews.this.size2();
        }

        @Override public Object[] toArray() {
            throw new UnsupportedOperationException();
        }

        @Override public <T> T[] toArray(T[] array) {
            throw new UnsupportedOperationException();
        }

        @Override public boolean equals(Object object) {
            return setEquals(this, object);
        }

        @Override public int hashCode() {
            int result = 0;
            // Sums the per-pair key^value hashes, which equals the sum of the entry hashes, as the
            // Set contract requires.
            for (int i = ContainerMapViews.this.size2() - 1; i >= 0; i--) {
                final Object key = ContainerMapViews.this.getValueAt(i, 0);
                final Object value = ContainerMapViews.this.getValueAt(i, 1);
                result += (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
            }
            return result;
        }
    }

    /**
     * Returns true if the given set is a subset of the keys of the given map.
     */
    public static <K, V> boolean containsAllKeys(Map<K, V> map, Collection<?> collection) {
        // Stops at the first key the map lacks; an empty collection gives true.
        Iterator<?> it = collection.iterator();
        while (it.hasNext()) {
            if (!map.containsKey(it.next())) {
                return false;
            }
        }
        return true;
    }

    public static <K, V> boolean removeAllKeys(Map<K, V> map, Collection<?> collection) {
        int oldSize = map.size();
        Iterator<?> it = collection.iterator();
        while (it.hasNext()) {
            // Absent and repeated keys are harmless. The result is true only when the map's size
            // actually changed.
            map.remove(it.next());
        }
        return oldSize != map.size();
    }

    public static <K, V> boolean retainAllKeys(Map<K, V> map, Collection<?> collection) {
        int oldSize = map.size();
        Iterator<K> it = map.keySet().iterator();
        while (it.hasNext()) {
            if (!collection.contains(it.next())) {
                // Deletes through the key-set iterator's own remove rather than calling map.remove
                // while the keys are being iterated.
                it.remove();
            }
        }
        return oldSize != map.size();
    }

    public static <T> boolean setEquals(Set<T> set, Object object) {
        // Same reference is equal at once, and non-Set objects never are. Because sets hold no
        // duplicates, equal sizes plus one-way containment are enough. A NullPointerException or
        // ClassCastException from containsAll, raised when the other set rejects an element,
        // counts as not equal.
        if (set == object) return true;
        if (object instanceof Set) {
            Set<?> s = (Set<?>) object;
            try {
                return set.size() == s.size() && set.containsAll(s);
            } catch (NullPointerException ignored) {
                return false;
            } catch (ClassCastException ignored) {
                return false;
            }
        }
        return false;
    }
}
