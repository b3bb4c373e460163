package unnamed;

/**
 * Decides whether two items are to be treated as equal.
 */
public interface ItemComparator {
    /**
     * Implementations decide equality themselves instead of relying on equals.
     */
    boolean areEqual(Item first, Item second);
}
