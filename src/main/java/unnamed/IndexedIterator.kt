/*
 * Pairs each wrapped element with its zero-based position.
 */
package unnamed

class IndexedIterator<T>(private val iterator: Iterator<T>) : Iterator<IndexedValue<T>> {
    private var index = 0
    override fun hasNext(): Boolean = iterator.hasNext()
    override fun next(): IndexedValue<T> {
        // On Int overflow the counter goes negative and throws before the wrapped iterator is
        // advanced.
        val current = index++
        if (current < 0) throw ArithmeticException("Index overflow has happened.")
        return IndexedValue(current, iterator.next())
    }
}
