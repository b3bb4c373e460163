package unnamed

@JvmInline
value class UnsignedLongArray(private val storage: LongArray) : Collection<ULongValue> {
    private class LongArrayIterator(val array: LongArray) : LongIteratorBase() {
        var index: Int = 0
        /**
         * Returns the next element in the iteration without boxing.
         */
        override fun nextLong(): Long {
            val index = index
            if(index < array.size) {
                this.index = index + 1
                val value = array[index]
                ULongValue(value)
                return value
            } else {
                // The message carries the index that was past the end.
                throw NoSuchElementException(index.toString())
            }
        }

        /**
         * Returns `true` if the iterator has more elements.
         */
        override fun hasNext(): Boolean = index < array.size
    }

    /**
     * Returns the number of elements in this collection.
     */
    override val size: Int
        get() = storage.size

    /**
     * Checks if the specified element is contained in this collection.
     */
    override operator fun contains(element: ULongValue): Boolean = any { it == element }

    /**
     * Checks if all elements in the specified collection are contained in this collection.
     */
    override fun containsAll(elements: Collection<ULongValue>): Boolean = elements.all { contains(it) }

    /**
     * Returns `true` if the collection is empty (contains no elements), `false` otherwise.
     */
    override fun isEmpty(): Boolean = storage.isEmpty()

    override fun iterator(): LongIteratorBase = LongArrayIterator(storage)
}
