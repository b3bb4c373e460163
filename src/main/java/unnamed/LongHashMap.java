/*
 * Maps primitive long keys to values with separate chaining in an array of singly linked Entry
 * buckets, so keys are never boxed. A key's bucket is its upper and lower 32 bits XORed, sign bit
 * masked, modulo capacity; put prepends new entries and doubles the table through rehash once size
 * passes threshold. A stored null value looks the same to get as an absent key.
 */
package unnamed;

import java.util.Arrays;

public final class LongHashMap<T> {
    public int capacity;
    public int threshold;
    public Entry<T>[] buckets;
    public int size;

    public LongHashMap() {
        this(16);
    }

    public LongHashMap(final int capacity) {
        this.capacity = capacity;
        // Capacity must be positive, as every lookup takes the index modulo it. The threshold is
        // four thirds of capacity; with 16 buckets it is 21, so the 22nd new key triggers a rehash
        // to 32.
        this.threshold = (capacity * 4) / 3;
        this.buckets = new Entry[capacity];
    }

    public void clear() {
        this.size = 0;
        Arrays.fill(this.buckets, null);
    }

    public T get(final long key) {
        // Example: key 0x100000005 folds to 1 ^ 5 = 4, so with capacity 16 it lands in bucket 4.
        final int index = (((int) (key ^ (key >>> 32))) & 0x7FFFFFFF) % this.capacity;
        for (Entry<T> entry = this.buckets[index]; entry != null; entry = entry.next) {
            if (entry.key == key) {
                return entry.value;
            }
        }
        return null;
    }

    public T put(final long key, final T value) {
        final int index = (((int) (key ^ (key >>> 32))) & 0x7FFFFFFF) % this.capacity;
        final Entry<T> e2;
        final Entry<T> original = e2 = this.buckets[index];
        for (Entry<T> e1 = original; e1 != null; e1 = e1.next) {
            if (e1.key == key) {
                // A matching key replaces the value in place and returns the old one without
                // changing size.
                final Object old = e1.value;
                e1.value = value;
                return (T) old;
            }
        }
        this.buckets[index] = new Entry<T>(key, value, e2);
        if (++this.size > this.threshold) {
            this.rehash(this.capacity * 2);
        }
        return null;
    }

    public T remove(final long key) {
        final int index = (((int) (key ^ (key >>> 32))) & 0x7FFFFFFF) % this.capacity;
        Entry<T> e2 = null;
        for (Entry<T> e1 = this.buckets[index]; e1 != null; e2 = e1, e1 = e1.next) {
            if (e1.key == key) {
                // Unlinking the head updates the bucket slot; otherwise the predecessor skips the
                // removed entry.
                if (e2 == null) {
                    this.buckets[index] = e1.next;
                }
                else {
                    e2.next = e1.next;
                }
                --this.size;
                return e1.value;
            }
        }
        return null;
    }

    public void ensureCapacity(final int capacity) {
        // Sizes the table to five thirds of the requested count, which stays under the four-thirds
        // threshold; 30 gives 50 buckets and a threshold of 66.
        this.rehash(capacity * 5 / 3);
    }

    public void rehash(final int capacity) {
        final Entry[] entries = new Entry[capacity];
        for (int i = 0, len = this.buckets.length; i < len; ++i) {
            Entry e1;
            for (Entry e2 = this.buckets[i]; e2 != null; e2 = e1) {
                final long key = e2.key;
                // Same index formula as get and put, so each entry moves to the bucket later
                // lookups search; entries are relinked rather than copied.
                final int index = (((int) (key >>> 32) ^ (int) key) & 0x7FFFFFFF) % capacity;
                e1 = e2.next;
                e2.next = entries[index];
                entries[index] = e2;
            }
        }
        this.buckets = entries;
        this.capacity = capacity;
        this.threshold = capacity * 4 / 3;
    }

    public static final class Entry<T>
    {
        public final long key;
        public T value;
        public Entry<T> next;

        public Entry(final long key, final T value, final Entry<T> next) {
            this.key = key;
            this.value = value;
            this.next = next;
        }
    }
}
