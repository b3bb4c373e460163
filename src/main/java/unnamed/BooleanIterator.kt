package unnamed

/**
 * An iterator over a sequence of values of type `Boolean`.
 */
public abstract class BooleanIterator : Iterator<Boolean> {
    /**
     * Final, so subclasses supply only nextBoolean. This method returns the boxed value.
     */
    override final fun next(): Boolean = nextBoolean()

    /** Returns the next element in the iteration as Boolean. */
    public abstract fun nextBoolean(): Boolean
}
