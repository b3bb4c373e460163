/*
 * Keeps, beside the nodes managed by LruCacheBase, a HashMap from each key to its node; put and
 * remove update both together, and getEntry returns the stored node as a Map.Entry.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class LruMap<K, V> extends LruCacheBase<K, V> {
    public HashMap<K, Node<K, V>> entries = new HashMap<>();

    @Override
    public Node<K, V> findNode(K k) {
        return this.entries.get(k);
    }

    public boolean contains(K k) {
        return this.entries.containsKey(k);
    }

    // An existing key keeps its current value
    @Override
    public V put(K k, V v) {
        // Returns the existing value on a duplicate key, or null after appending a new node and
        // indexing it.
        Node<K, V> node = findNode(k);
        if (node != null) {
            return node.value;
        } else {
            this.entries.put(k, appendNode(k, v));
            return null;
        }
    }

    @Override
    public V remove(K k) {
        // The base removal runs first, then the key leaves the index, so the two structures stay
        // in step.
        V v = super.remove(k);
        this.entries.remove(k);
        return v;
    }

    public Map.Entry<K, V> getEntry(K k) {
        if (contains(k)) {
            // Returns the entry stored for k.
            return this.entries.get(k);
        } else {
            return null;
        }
    }
}
