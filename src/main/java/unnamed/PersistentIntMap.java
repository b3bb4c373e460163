/*
 * Immutable int-keyed map wrapping a PersistentIntTrie root; put wraps the trie's new root, and
 * withRoot reuses this instance when the trie returns the same root, meaning nothing changed.
 */
package unnamed;

public final class PersistentIntMap<V> {

    public static final PersistentIntMap<Object> EMPTY = new PersistentIntMap<>(PersistentIntTrie.EMPTY);

    public final PersistentIntTrie<V> root;

    public PersistentIntMap(PersistentIntTrie<V> root) {
        this.root = root;
    }

    public static <V> PersistentIntMap<V> empty() {
        return (PersistentIntMap<V>) EMPTY;
    }

    public V get(int key) {
        return root.get(key);
    }

    public PersistentIntMap<V> put(int key, V value) {
        PersistentIntTrie<V> newRoot = root.put(key, value);
        return withRoot(newRoot);
    }

    public final PersistentIntMap<V> withRoot(PersistentIntTrie<V> newRoot) {
        if (newRoot == root) {
            return this;
        }
        return new PersistentIntMap<>(newRoot);
    }
}
