/*
 * Subclasses supply nextPrimitive. next boxes that result through IntValueBoxing, and remove
 * always throws.
 */
package unnamed

abstract class IntIterator : MutableIterator<Any> {
    abstract fun nextPrimitive() : Int

    fun nextInt() : Int = nextPrimitive()

    override fun next() : Any = IntValueBoxing.box(nextInt())

    /**
     * Always throws [UnsupportedOperationException].
     */
    override fun remove() = throw UnsupportedOperationException("Operation is not supported for read-only collection")

}
