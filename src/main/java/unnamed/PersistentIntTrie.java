package unnamed;

/**
 * An immutable map from int keys to values, as a binary search tree. put copies only the path to
 * the changed node and returns the new tree, or this same tree when nothing changes; the old tree
 * stays valid.
 */
public final class PersistentIntTrie<V> {
    @SuppressWarnings("rawtypes")
    public static final PersistentIntTrie EMPTY = new PersistentIntTrie<>();

    public final int key;
    public final V value;
    public final PersistentIntTrie<V> left;
    public final PersistentIntTrie<V> right;
    public final boolean empty;

    private PersistentIntTrie() {
        this.key = 0;
        this.value = null;
        this.left = null;
        this.right = null;
        this.empty = true;
    }

    private PersistentIntTrie(int key, V value, PersistentIntTrie<V> left, PersistentIntTrie<V> right) {
        this.key = key;
        this.value = value;
        this.left = left;
        this.right = right;
        this.empty = false;
    }

    /** The value of the key, or null when absent. */
    public V get(int key) {
        PersistentIntTrie<V> node = this;
        while (!node.empty) {
            if (key < node.key) {
                node = node.left;
            } else if (key > node.key) {
                node = node.right;
            } else {
                return node.value;
            }
        }
        return null;
    }

    public PersistentIntTrie<V> put(int key, V value) {
        if (empty) {
            return new PersistentIntTrie<>(key, value, this, this);
        }
        if (key < this.key) {
            PersistentIntTrie<V> newLeft = left.put(key, value);
            return newLeft == left ? this : new PersistentIntTrie<>(this.key, this.value, newLeft, right);
        }
        if (key > this.key) {
            PersistentIntTrie<V> newRight = right.put(key, value);
            return newRight == right ? this : new PersistentIntTrie<>(this.key, this.value, left, newRight);
        }
        return value == this.value ? this : new PersistentIntTrie<>(key, value, left, right);
    }
}
