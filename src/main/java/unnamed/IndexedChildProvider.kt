package unnamed

interface IndexedChildProvider<T> : ElementSequence<T> {
    /**
     * Each child is itself a sequence of the same element type.
     */
    fun childAt(index: Int): ElementSequence<T>
}
