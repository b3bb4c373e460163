/*
 * Iterates an array front to back through a public, writable index.
 */
package unnamed

/** An iterator over an array. */
class ArrayIterator<T>(val array: Array<T>) : Iterator<T> {
    var index = 0
    override fun hasNext(): Boolean = index < array.size

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the increment so that a failed read leaves index at array.size.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
