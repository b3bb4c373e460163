package unnamed;

/**
 * Entries in insertion order, as a doubly linked list of {@link Node}s. Putting a key that is
 * present keeps its value.
 */
public class LruCacheBase<K, V> {
    public Node<K, V> start;
    public Node<K, V> end;
    public int size = 0;

    /** The node of the key, or null; subclasses may look it up faster. */
    public Node<K, V> findNode(K k) {
        Node<K, V> current = start;
        while (current != null) {
            if (current.key.equals(k)) {
                break;
            }
            current = current.next;
        }
        return current;
    }

    /** The present value of the key (unchanged), or null after appending the new entry. */
    public V put(K k, V v) {
        Node<K, V> node = findNode(k);
        if (node != null) {
            return node.value;
        }
        appendNode(k, v);
        return null;
    }

    public Node<K, V> appendNode(K k, V v) {
        Node<K, V> node = new Node<>(k, v);
        size++;
        if (end == null) {
            start = node;
            end = node;
            return node;
        }
        end.next = node;
        node.previous = end;
        end = node;
        return node;
    }

    /** Unlinks the key's entry; its value, or null when the key is absent. */
    public V remove(K k) {
        Node<K, V> node = findNode(k);
        if (node == null) {
            return null;
        }
        size--;
        if (node.previous != null) {
            node.previous.next = node.next;
        } else {
            start = node.next;
        }
        if (node.next != null) {
            node.next.previous = node.previous;
        } else {
            end = node.previous;
        }
        node.next = null;
        node.previous = null;
        return node.value;
    }
}
