/*
 * Completes a Map on top of IndexedArrayMap's flat key/value storage by handing the entry, key and
 * value views to a ContainerMapViews object built on first use. That object reads slots and sends
 * writes, removals, lookups and clears back into this map, so the views and the map share one
 * storage and count. putAll grows the storage once and then inserts each entry through put.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap<K, V> extends IndexedArrayMap<K, V> implements Map<K, V> {

    @Override
    public Set<Entry<K, V>> entrySet() {
        return getCollections().getEntrySet();
    }

    @Override
    public Set<K> keySet() {
        return getCollections().getKeySet();
    }

    @Override
    public Collection<V> values() {
        return getCollections().getValues();
    }

    /**
     * Stays null until getCollections first runs; after that the same instance backs every view.
     */
    public ContainerMapViews<K, V> collections;

    public final ContainerMapViews<K, V> getCollections() {
        if (collections == null) {
            collections = new ContainerMapViews<K, V>() {
                @Override
                public Map<K, V> getMap() {
                    return ArrayMap.this;
                }

                @Override
                public Object getValueAt(int index, int offset) {
                    // Keys and values sit interleaved, two slots per entry, so entry 3 with offset
                    // 1 reads slot 7.
                    return ArrayMap.this.keysAndValues[(index << 1) + offset];
                }

                @Override
                public V setValueAt(int index, V newValue) {
                    return ArrayMap.this.setValueAt(index, newValue);
                }

                @Override
                public int size2() {
                    return ArrayMap.this.count;
                }

                @Override
                public int indexOfKey(Object key) {
                    return ArrayMap.this.indexOfKey(key);
                }

                @Override
                public int indexOfValue(Object value) {
                    return ArrayMap.this.indexOfValue(value);
                }

                @Override
                public void putValue(K key, V value) {
                    ArrayMap.this.put(key, value);
                }

                @Override
                public void removeAt(int index) {
                    ArrayMap.this.removeAt(index);
                }

                @Override
                public void clear2() {
                    ArrayMap.this.clear();
                }
            };
        }
        return collections;
    }

    public boolean removeAll(Collection<?> collection) {
        // Delegates to the static helper with this map as the target; the returned boolean comes
        // from that helper.
        return ContainerMapViews.removeAllKeys(this, collection);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Room for count plus every incoming entry is reserved up front; incoming keys already
        // present leave part of that room unused.
        ensureCapacity(count + map.size());
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public ArrayMap() {
        super();
    }

    public ArrayMap(IndexedArrayMap map) {
        super(map);
    }

    public ArrayMap(int size) {
        super(size);
    }
}
